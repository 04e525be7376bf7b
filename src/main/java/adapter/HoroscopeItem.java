package adapter;

/** One category card of the old horoscope screen's list (activity/Horoscope12TemplateActivity). */
public class HoroscopeItem {
    final String title;
    final String text;
    final float rating;

    /** type and order are the category's; the list comes sorted by order and shows every type alike. */
    public HoroscopeItem(String type, String title, String text, float rating, int order) {
        this.title = title;
        this.text = text;
        this.rating = rating;
    }
}
