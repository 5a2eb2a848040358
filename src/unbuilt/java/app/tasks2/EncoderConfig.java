/*
 * Builds ENCODER once at class load, registering ObjectEncoder.INSTANCE for both EncoderConfig and
 * ValueEncoder before wrapping the builder.
 */
package app.tasks2;

public abstract class EncoderConfig {
    public static final q1.c_2 ENCODER;

    static {
        Y4.d_2 encoderRegistryBuilder = new Y4.d_2();
        Class<EncoderConfig> uiClass = EncoderConfig.class;
        Class<ValueEncoder> cls = ValueEncoder.class;
        encoderRegistryBuilder.a(uiClass, ObjectEncoder.INSTANCE);
        encoderRegistryBuilder.a(cls, ObjectEncoder.INSTANCE);
        ENCODER = new q1.c_2(
                encoderRegistryBuilder, 26);
    }
}
