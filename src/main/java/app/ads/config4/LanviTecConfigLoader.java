/*
 * Suspend lambda that builds, without collecting, the flow of parsed LanviTec config objects. It
 * turns the stored preference into a flow on the cache's config dispatcher, wraps it in a
 * BuiltinsCaseFlowCollector, parses each string into the given Type with Gson through GsonFlow
 * case 0, maps each result through LanviTecConfigLogger, wraps that with ConfigErrorLogger and
 * moves the chain to the IO dispatcher. Nothing is read until the returned flow is collected.
 */
package app.ads.config4;

import android.content.SharedPreferences;
import app.abtest.distribution.ConfigErrorLogger;
import app.client.BuiltinsCaseFlowCollector;
import app.config2.ConfigRepository;
import app.prefs.PrefChangesFlow;
import app.prefs.PrefFlowSource;
import app.prefs.PrefsRepository;
import base.UnitValue;
import com.google.gson.Gson;
import common.SharedComponent;
import continuation.Continuation2;
import flow.ActivityStateFlow;
import flow.ErrorHandledFlow;
import flow.EventFlow;
import flow.ValueFlow;
import flowops.DispatcherProvider;
import flowops.FlowUtils;
import functions.BinaryFunction;
import java.lang.reflect.Type;
import result.ResultChecks;
import suspend.LambdaContinuation;

public final class LanviTecConfigLoader extends LambdaContinuation implements BinaryFunction {
    public final Gson gson;
    public final ConfigManager owner;
    public final Type type;

    public LanviTecConfigLoader(ConfigManager owner, Gson gson, Type type, Continuation2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.gson = gson;
        this.type = type;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new LanviTecConfigLoader(owner, gson, type, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is made for each new continuation and run at once; a first argument
        // that is not a UnitValue fails the cast.
        return ((LanviTecConfigLoader) create((UnitValue) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.checkResult(obj);
        SharedComponent companion = ConfigManager.Companion;
        ConfigRepository cache = owner.getCache();
        // Preferences and their change stream come from the cache's storage repository, so both
        // refer to the same store.
        PrefsRepository prefs = cache.storage.repository;
        ActivityStateFlow changes = prefs.changes;
        SharedPreferences preferences = prefs.preferences;
        // Reads the key config_lanvitec with an empty default. changes drives new values
        // whenever preferences change.
        PrefChangesFlow lanviTecConfig = new PrefFlowSource(preferences, "config_lanvitec", "", changes).asFlow();
        ValueFlow dispatched = FlowUtils.flowOn(cache.configDispatcher, lanviTecConfig);
        BuiltinsCaseFlowCollector rawConfig = new BuiltinsCaseFlowCollector(dispatched, 13);
        // Case 0 of GsonFlow: gson and type are cast back to parser and target type when the flow
        // is collected.
        GsonFlow parsed = new GsonFlow(rawConfig, gson, type, 0);
        EventFlow logged = FlowUtils.mapFlow(new LanviTecConfigLogger(type), parsed);
        ConfigErrorLogger errorLogger = new ConfigErrorLogger(3, null);
        ErrorHandledFlow handled = new ErrorHandledFlow(logged, errorLogger);
        // This flowOn targets DispatcherProvider.IO, while the earlier one gave the preference
        // read cache.configDispatcher.
        return FlowUtils.flowOn(DispatcherProvider.IO, handled);
    }
}
