package app.weather.client.module.presentation.viewmodel;

/**
 * The view model type of the AQI detail screen.
 */
public class AqiViewModel {
}
