/*
 * A type with no fields or methods; its instances carry no data.
 */
package com.calvotro.ibetter.models.messages;

public class MessageSyncSuccess {
}
