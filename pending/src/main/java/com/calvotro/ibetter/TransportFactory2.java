package com.calvotro.ibetter;

/** Factory for creating transport instances. */
public interface TransportFactory2 {
  /**
   * Builds the transport for the given options and rate limiter.
   */
  io.sentry.transport.e createTransport(io.sentry.v options, ReportBinding cachedRateLimiter);
}
