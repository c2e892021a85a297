/*
 * Declares serialization for messages: size with or without a MessageWriter, and writing to a
 * CodedWriter.
 */
package com.google.android.gms.internal.consent_sdk;

import java.io.IOException;

public abstract class MessageBase {

  protected int memoizedSize;

  public abstract int getSerializedSizeWith(MessageWriter schema);

  public abstract void writeTo(CodedWriter writer) throws IOException;

  public abstract int getSerializedSize();
}
