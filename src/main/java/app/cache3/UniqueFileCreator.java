package app.cache3;

import runtime.Unit;
import coroutines.Continuation;
import coroutines.impl.ContinuationImpl;
import functions.BinaryFunction;

import app.ads.render.AdRenderUtils;

import coroutines.core.CoroutineScope;

import java.io.File;
import java.util.UUID;

public final class UniqueFileCreator extends ContinuationImpl implements BinaryFunction {
    public final File directory;

    public UniqueFileCreator(File file, Continuation continuation) {
        super(2, continuation);
        this.directory = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UniqueFileCreator(this.directory, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets a fresh instance bound to the same directory; the scope argument is not
        // stored.
        return ((UniqueFileCreator) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AdRenderUtils.throwOnFailure(obj);
        // A random type-4 UUID name makes collisions in the directory unlikely.
        String string = UUID.randomUUID().toString();
        File file = this.directory;
        // Only a path is built; nothing is created on disk here.
        return new File(file, string);
    }
}
