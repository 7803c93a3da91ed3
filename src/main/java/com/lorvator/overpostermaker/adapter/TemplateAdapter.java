/*
 * Lists PosterTemplate thumbnails, each drawn from the drawable resource named by the template's
 * title and shown at a fixed height. Rows are reused through convertView, with a RowHolder kept as
 * the view's tag. Tapping a thumbnail sets ImageUtils.backgroundBitmap from the category's poster
 * thumbnail, then opens ImageEditorActivity with the row position, template type, tag line and
 * sort order as extras.
 */
package com.lorvator.overpostermaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.activity.ImageEditorActivity;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.utils.ImageUtils;

import java.util.List;

public class TemplateAdapter extends ArrayAdapter<PosterTemplate> {

    Context context;
    List<PosterTemplate> items;
    String templateType;
    /**
     * Height in pixels given to every thumbnail; it is set again on each bind.
     */
    int imageHeight;


    public TemplateAdapter(Context context, List<PosterTemplate> items, String templateType, int imageHeight) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.templateType = templateType;
        this.imageHeight = imageHeight;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RowHolder holder = null;
        if (convertView == null) {
            // A row is inflated only when none is given for reuse; otherwise the holder comes back
            // from the tag.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.template_listrow, null);
            holder = new RowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        holder.image.getLayoutParams().height=imageHeight;
        final PosterTemplate template = getItem(position);

        // The title is used as a drawable name, and getIdentifier returns 0 when no drawable has
        // that name.
        int resId = context.getResources().getIdentifier(template.getTitle(), "drawable", context.getPackageName());



        // Shows no_image both while loading and when the load fails.
        Glide.with(context).load(resId)
                .thumbnail(0.1f)
                .dontAnimate()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image).
                into(holder.image);


        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Category ids start at 1: id 1 reads posterThumbnails[0], and id 3 reads
                // posterThumbnails[2].
                int categoryId = items.get(position).getCategoryId();

                // The bitmap is passed through a static field rather than the Intent, so it must
                // be set before the activity starts.
                ImageUtils.backgroundBitmap = ((BitmapDrawable) context.getResources().getDrawable(ImageUtils.posterThumbnails[categoryId - 1])).getBitmap();

                Intent intent = new Intent(context, ImageEditorActivity.class);
                intent.putExtra(ImageUtils.positionKey, position);
                // Both boolean extras, loadUserFrame and existingPosterKey, are false on this
                // path.
                intent.putExtra("loadUserFrame", false);
                intent.putExtra("Temp_Type", templateType);
                intent.putExtra(ImageUtils.existingPosterKey,false);
                intent.putExtra(ImageUtils.tempCategoryKey,items.get(position).getTagLine());
                intent.putExtra(ImageUtils.templatePositionKey,items.get(position).getSortOrder());
                // The key constant is also passed as its own value.
                intent.putExtra(ImageUtils.freeTempKey,ImageUtils.freeTempKey);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    class RowHolder {

        ImageView image;

        public RowHolder(View row) {

            image = (ImageView) row.findViewById(R.id.image);
        }
    }
}
