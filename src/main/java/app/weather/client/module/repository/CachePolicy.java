package app.weather.client.module.repository;

/**
 * Where WeatherRepository.fetch may answer from.
 */
public enum CachePolicy {
    /** The weather cache alone, with no network. */
    CACHE_ONLY
}
