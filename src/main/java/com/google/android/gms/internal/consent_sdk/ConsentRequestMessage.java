/*
 * A message type with a bit field, a ConsentStatusMessage field, an ExtraMessage field and a text
 * field. Its one default instance is registered at class load, and dynamicMethod serves codes 1,
 * 3, 4, 5 and 6. Code 3 builds message info listing four objects, and code 5 returns a
 * BasicMessageBuilder over the default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class ConsentRequestMessage extends ProtoMessage {

  private int bitField0;

  private ConsentStatusMessage innerMessage;

  private ExtraMessage extraField;

  private String text_ = "";

  private static final ConsentRequestMessage defaultInstance;

  static {
    defaultInstance = new ConsentRequestMessage();
    ProtoMessage.registerDefaultInstance(ConsentRequestMessage.class, defaultInstance);
  }

  @Override
  public final Object dynamicMethod(int method) {
    byte isInitialized = 1;
    switch (method) {
      // initialization flag
      case 1: return isInitialized;
      // message info
      case 3: {
        Object[] objects = new Object[] {
          "",
          "",
          "",
          "",
        };
        RawMessageInfo objectsTwo = new RawMessageInfo(defaultInstance,
         "",
        objects);
        return objectsTwo;
      }
      // new mutable instance
      case 4: {
        return new ConsentRequestMessage();
      }
      // new builder
      case 5: {
        return new BasicMessageBuilder(defaultInstance);
      }
      // default instance
      case 6: {
        return defaultInstance;
      }
      default:
        // Codes outside 1 and 3 to 6 throw NullPointerException.
        throw null;
    }
  }
}
