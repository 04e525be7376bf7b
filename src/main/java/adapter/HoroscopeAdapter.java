/*
 * Shows a mixed list of date headers, category cards and one closing footer in a RecyclerView,
 * picking each row's layout from the class or value of its item. getItemViewType sorts items into
 * three view types, onCreateViewHolder builds the matching view once per holder, and
 * onBindViewHolder fills cards and headers from the same list, which the caller owns, edits and
 * then passes on through refresh().
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvizo.discovery.h12.R;
import com.galvizo.discovery.h12.util.AppUtils;

import java.util.List;

/**
 * List of the old horoscope screen (activity/Horoscope12TemplateActivity): a String item is the date
 * header (R.layout.header_horoscope), a HoroscopeItem a category card (R.layout.cardview_horoscope, its
 * share buttons hidden: the screen shares through its menu), "FOOTER" an empty space closing the list.
 */
public class HoroscopeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; RecyclerView reuses a holder only for an item of the
     * same type, so per-type setup done at creation carries over to every later bind.
     */
    private static final int HEADER = 0;
    private static final int CARD = 1;
    private static final int FOOTER = 2;

    private final Context context;
    /**
     * Raw list of HoroscopeItem cards, String headers and the "FOOTER" marker, read on every
     * count, type and bind call, so edits to it must be followed by refresh().
     */
    private final List items;

    /** items is the screen's own list, which refresh() shows again; every type has the same list form. */
    public HoroscopeAdapter(Context context, List items, String horoscopeType) {
        // horoscopeType is accepted but not kept, so every list is shown the same way.
        this.context = context;
        this.items = items;
    }

    public void refresh() {
        // Rebinds every row, since the adapter cannot tell which items of the shared list changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Anything that is neither a HoroscopeItem nor equal to "FOOTER" counts as HEADER, and
        // onBindViewHolder then casts it to String, so header items must be Strings.
        return item instanceof HoroscopeItem ? CARD : "FOOTER".equals(item) ? FOOTER : HEADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == FOOTER) {
            view = new Space(context);
            // A Space draws nothing; its minimum height leaves one activity_vertical_margin of
            // empty room below the last card.
            view.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
        } else {
            // Inflated against the parent so its layout params apply, but not attached, because
            // RecyclerView adds the view itself.
            view = LayoutInflater.from(context).inflate(viewType == CARD ? R.layout.cardview_horoscope : R.layout.header_horoscope, parent, false);
        }
        // The share buttons are hidden only here, and that holds across rebinds because a card
        // holder is only ever reused for another card.
        if (viewType == CARD) {
            view.findViewById(R.id.share_generic).setVisibility(View.GONE);
            view.findViewById(R.id.share_twitter).setVisibility(View.GONE);
            view.findViewById(R.id.share_whatsapp).setVisibility(View.GONE);
        }
        // An empty anonymous subclass, as RecyclerView.ViewHolder is abstract; views are looked up
        // again on each bind rather than cached.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Footer rows match neither branch and keep the view made for them at creation.
        if (item instanceof HoroscopeItem) {
            HoroscopeItem card = (HoroscopeItem) item;
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(AppUtils.replaceEscapedNewlines(card.title));
            ((TextView) holder.itemView.findViewById(R.id.content)).setText(AppUtils.replaceEscapedNewlines(card.text));
            RatingBar ratingBar = holder.itemView.findViewById(R.id.rating_bar);
            ratingBar.setRating(card.rating);
            // A rating of 0 or below hides the bar, so an unrated card leaves no room for it; any
            // positive value shows it.
            ratingBar.setVisibility(card.rating > 0 ? View.VISIBLE : View.GONE);
        } else if (getItemViewType(position) == HEADER) {
            ((TextView) holder.itemView.findViewById(R.id.headerTitle)).setText((String) item);
        }
    }
}
