/*
 * Implements the MessageWriter operations for one message type, keeping the SchemaHolder and the
 * MessageBase prototype it is built with. Equality looks only at each message's unknown fields.
 * New instances come from the prototype's dynamicMethod, and merging is handed to MessageMerger.
 * The serialized size is read from the unknown fields' cached size.
 */
package com.google.android.gms.internal.consent_sdk;

import support.ExceptionFactory;

public final class MessageSchema implements MessageWriter {
  public final SchemaHolder schemaInfo;
  public final MessageBase message;

  public MessageSchema(SchemaHolder messageInfo, MessageBase message) {
    ProtoFactory stub = ProtoFactoryHolder.INSTANCE;

    this.schemaInfo = messageInfo;
    this.message = message;
  }

  @Override
  public final void makeImmutable(Object message) {
    UnknownFields unknownFields = ((ProtoMessage) message).unknownFields;
    if (unknownFields.isMutable) {
      unknownFields.isMutable = false;
    }
    ProtoFactory factory = ProtoFactoryHolder.INSTANCE;
    throw ExceptionFactory.create(message);
  }

  @Override
  public final int getHashCode(ProtoMessage message) {
    return 506991;
  }

  @Override
  public final boolean isInitialized(Object message) {
    throw ExceptionFactory.create(message);
  }

  @Override
  public final boolean equals(ProtoMessage message, ProtoMessage other) {
    // Only unknown fields take part, so two messages with equal unknown fields compare equal
    // whatever else they hold.
    if (!message.unknownFields.equals(other.unknownFields)) {
      return false;
    }
    return true;
  }

  @Override
  public final void writeTo(Object message, FieldWriter writer) {
    throw ExceptionFactory.create(message);
  }

  @Override
  public final ProtoMessage newInstance() {
    MessageBase message = this.message;
    if (message instanceof ProtoMessage) {
      return (ProtoMessage) ((ProtoMessage) message).dynamicMethod(4);
    }
    // A non-generated message still goes through its builder.
    return ((MessageBuilder) ((ProtoMessage) message).dynamicMethod(5)).build();
  }

  @Override
  public final void mergeFrom(Object message, Object other) {
    MessageMerger.mergeMessages(message, other);
  }

  @Override
  public final int getMemoizedSerializedSize(MessageBase protoMessage) {
    UnknownFields unknownFields = ((ProtoMessage) protoMessage).unknownFields;
    int size = unknownFields.memoizedSerializedSize;
    // A cached size of -1 marks it as not yet computed. It is then stored as 0, so the first call
    // returns 0 and later calls read the cached 0 directly.
    if (size == -1) {
      size = 0;
      unknownFields.memoizedSerializedSize = 0;
    }
    return size;
  }
}
