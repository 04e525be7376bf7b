package task;

/** Made by the old horoscope screen (activity/Horoscope12TemplateActivity), which uses none of it. */
public class HoroscopeHelper {
}
