// Stand-in for what the Unity Ads SDK's generated gateway.v1 lite messages share (their dynamicMethod), so that the
// message stand-ins beside it are real protobuf-javalite messages: each gives its message info and its builder.
package gateway.v1;

import com.google.protobuf.GeneratedMessageLite;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GatewayMessage<M extends GatewayMessage<M, B>, B extends GeneratedMessageLite.Builder<M, B>>
        extends GeneratedMessageLite<M, B> {
    private static final Map<Class<?>, GatewayMessage> DEFAULTS = new ConcurrentHashMap<>();

    static <T extends GatewayMessage> T register(T defaultInstance) {
        DEFAULTS.put(defaultInstance.getClass(), defaultInstance);
        registerDefaultInstance((Class) defaultInstance.getClass(), defaultInstance);
        return defaultInstance;
    }

    /** The info string that protobuf reads the fields by, then the field names and classes it names. */
    abstract Object[] info();

    GeneratedMessageLite.Builder newBuilder() {
        throw new UnsupportedOperationException(getClass().getName() + " has no builder");
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        GatewayMessage defaultInstance = DEFAULTS.get(getClass());
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                try {
                    return getClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            case NEW_BUILDER:
                return newBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] info = info();
                return newMessageInfo(defaultInstance, (String) info[0], java.util.Arrays.copyOfRange(info, 1, info.length));
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                return new DefaultInstanceBasedParser(defaultInstance);
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                return null;
        }
    }
}
