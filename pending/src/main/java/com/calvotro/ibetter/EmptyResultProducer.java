/*
 * Stateless singleton source: produceResult ignores its operation and returns EmptyResults.EMPTY,
 * get returns EmptyOperations.EMPTY, and close does nothing.
 */
package com.calvotro.ibetter;

public final class EmptyResultProducer implements ResultSource
{
  final public static EmptyResultProducer INSTANCE = new EmptyResultProducer();

  @Override
  final public OperationResult produceResult (Operation operation)
  {
    return EmptyResults.EMPTY;
  }

  @Override
  final public void close ()
  {}

  @Override
  final public Operation get ()
  {
    return EmptyOperations.EMPTY;
  }
}
