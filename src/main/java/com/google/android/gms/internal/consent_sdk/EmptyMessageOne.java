/*
 * A fieldless message type whose one default instance is registered at class load. Codes 1, 3, 4,
 * 5 and 6 of dynamicMethod yield the initialized flag, message info with no object array, a new
 * instance, a ProtoBuilderBase over the default, or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class EmptyMessageOne extends ProtoMessage {

  private static final EmptyMessageOne defaultInstance;

  static {
    defaultInstance = new EmptyMessageOne();
    ProtoMessage.registerDefaultInstance(EmptyMessageOne.class, defaultInstance);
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
        return new EmptyMessageOne();
      }
      // new builder
      case 5: {
        return new ProtoBuilderBase(defaultInstance);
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
