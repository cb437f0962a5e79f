/*
 * Holds one helper that drops a list's tail from a given index, then throws NullPointerException.
 */
package com.calvotro.ibetter;

import java.util.List;

public abstract class AbstractMessageBuilder<MessageType extends LiteMessage<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> 
		implements UnknownFieldsHolder, Cloneable
{
	public static void clearAndThrowNullElement(int index, List list) 
	{
		String message = StringHelper.join(list.size() - index, "Element at index ", " is null.");
		// Works from the end so indexes stay valid; the message above uses the size before
		// removal. For size 5 and index 2 this removes 4, 3 and 2, leaving two elements.
		for (int i = list.size() - 1; i >= index; i--) 
		{
		  list.remove(i);
		}
		throw new NullPointerException(message);
	}
}
