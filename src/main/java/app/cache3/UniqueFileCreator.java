/*
 * Suspend lambda that produces a File in the given directory, named by a random UUID. create
 * copies the lambda for a new continuation, invoke runs that copy at once, and the body only
 * builds the path, so nothing is created on disk.
 */
package app.cache3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.UUID;

public final class UniqueFileCreator extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // The first argument must be a CoroutineScope or the cast throws; otherwise it is unused.
        return ((UniqueFileCreator) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String string = UUID.randomUUID().toString();
        File file = this.directory;
        return new File(file, string);
    }
}
