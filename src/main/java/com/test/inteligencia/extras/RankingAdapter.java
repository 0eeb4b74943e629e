/*
 * Binds RankingEntry items to rows of the list_view layout, reusing recycled rows through a
 * ViewHolder stored in each row's tag so the findViewById lookups run only when a row is first
 * inflated. Each row shows the entry's avatar drawable as background, its nick and its score text.
 */
package com.test.inteligencia.extras;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.inteligencia.R;

import java.util.ArrayList;

public class RankingAdapter extends ArrayAdapter<RankingEntry> {
    private Context context;
    final ArrayList<RankingEntry> items;

    static class ViewHolder {
        public ImageView avatar;
        public TextView title;
        public TextView description;
    }

    public RankingAdapter (Context context, int resource, ArrayList<RankingEntry> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;

    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // A null convertView means there is no row to recycle; otherwise the holder saved in its
        // tag is reused.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            row = inflater.inflate(R.layout.list_view, parent, false);

            holder = new ViewHolder();

            holder.avatar = row.findViewById(R.id.avatar);
            holder.title = row.findViewById(R.id.titulo_link);
            holder.description = row.findViewById(R.id.descripcion_link);

            row.setTag(holder);

        } else
            holder = (ViewHolder) row.getTag();

        // getDrawable needs a valid resource id; an avatar id of 0, which RankingApi stores when
        // no drawable matched, makes it throw Resources.NotFoundException.
        holder.avatar.setBackground(this.context.getResources().getDrawable(this.items.get(position).getAvatarResId()));
        holder.title.setText(this.items.get(position).getNick());
        holder.description.setText(this.items.get(position).getScore());

        return row;
    }
}
