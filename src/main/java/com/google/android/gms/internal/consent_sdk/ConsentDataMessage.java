/*
 * A message type holding a bit field and an EmptyMessageThree field. Its single default instance
 * is made and registered once at class load, and dynamicMethod maps request codes 1, 3, 4, 5 and 6
 * to the initialized flag, message info over two objects, a new instance, an
 * ExtendedMessageBuilder over the default, and the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class ConsentDataMessage extends ProtoMessage {

  private int bitField0;

  private EmptyMessageThree innerMessage;

  private static final ConsentDataMessage defaultInstance;

  static {
    defaultInstance = new ConsentDataMessage();
    ProtoMessage.registerDefaultInstance(ConsentDataMessage.class, defaultInstance);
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
        };
        RawMessageInfo objectsTwo = new RawMessageInfo(defaultInstance, "", objects);
        return objectsTwo;
      }
      // new mutable instance
      case 4: {
        return new ConsentDataMessage();
      }
      // new builder
      case 5: {
        return new ExtendedMessageBuilder(defaultInstance);
      }
      // default instance
      case 6: {
        return defaultInstance;
      }
      default:
        // Any other code, 2 included, throws NullPointerException.
        throw null;
    }
  }
}
