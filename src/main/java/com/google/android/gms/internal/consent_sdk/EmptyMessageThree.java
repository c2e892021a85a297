/*
 * A message type without fields whose default instance is created and registered once at class
 * load. dynamicMethod answers codes 1, 3, 4, 5 and 6 with the initialized flag, message info with
 * a null object array, a new instance, an ExtendedMessageBuilder, or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class EmptyMessageThree extends ProtoMessage {

  private static final EmptyMessageThree defaultInstance;

  static {
    defaultInstance = new EmptyMessageThree();
    ProtoMessage.registerDefaultInstance(EmptyMessageThree.class, defaultInstance);
  }

  @Override
  public final Object dynamicMethod(int method) {
    byte isInitialized = 1;
    switch (method) {
      // initialization flag
      case 1: return isInitialized;
      // message info
      case 3: {
        RawMessageInfo objects = new RawMessageInfo(defaultInstance, "", null);
        return objects;
      }
      // new mutable instance
      case 4: {
        return new EmptyMessageThree();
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
        // Other codes throw NullPointerException.
        throw null;
    }
  }
}
