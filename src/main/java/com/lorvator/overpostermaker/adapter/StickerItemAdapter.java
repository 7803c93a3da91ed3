/*
 * Backs a draggable list of editor layers. Each item pairs a unique id with a layer view on the
 * canvas, either a StickerView or an AutofitTextLayout. bindHolder builds each row's preview: a
 * cropped snapshot of a sticker's image, or a text layer's text, font and colour over its
 * background. It also wires a lock button that toggles the layer's touch handling and a delete
 * button that takes the layer off ImageEditorActivity.layerContainer and out of the list. Row ids
 * come from each pair's first value, and tapping a row hands its layer to the activity for
 * editing, so the activity passed in must be an ImageEditorActivity.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.activity.ImageEditorActivity;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.utils.ImageUtils2;
import com.lorvator.overpostermaker.view.AutoResizeTextView;
import com.lorvator.overpostermaker.view.StickerView;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

public class StickerItemAdapter extends DragItemAdapter {
    /**
     * Layout resource that createHolder inflates for each row.
     */
    private int layoutId;
    /**
     * Id of the view inside the row that starts a drag; each holder is given it.
     */
    private int grabHandleId;
    private boolean dragOnLongPress;
    Activity activity;
    /**
     * Each pair holds the item's unique id first and its canvas layer view second.
     */
    ArrayList<android.support.v4.util.Pair<Long, View>>  items;

    public StickerItemAdapter(Activity activity,ArrayList<android.support.v4.util.Pair<Long, View>>  items, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        this.layoutId = layoutId;
        this.grabHandleId = grabHandleId;
        this.activity = activity;
        this.dragOnLongPress = dragOnLongPress;
        this.items = items;
        // Hands the list to the drag base class, which keeps it in mItemList; items and mItemList are the same
        // list.
        setItemList(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((StickerItemAdapter.StickerHolder) holder,position);
    }

    public void bindHolder(StickerItemAdapter.StickerHolder holder, final int position) {
        // Lets the drag base class bind its part of the row before the row's own views are filled.
        super.onBindViewHolder(holder, position);


        // The layer is read from the base class's list, which follows the current drag order.
        final View layer=((android.support.v4.util.Pair<Long, View>) mItemList.get(position)).second;



        try {


            if (layer instanceof StickerView) {
                // The StickerView's second child is taken as the ImageView that holds the sticker
                // image, and the casts below depend on this.
                View v = ((StickerView) layer).getChildAt(1);


                // The snapshot has the child's laid-out size. A zero width or height makes
                // createBitmap throw, and the catch below prints the error.
                Bitmap snapshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(snapshot);
                v.draw(canvas);

                // crop the snapshot to the area covered by the scaled drawable
                float[] matrixValues = new float[9];
                ((ImageView) v).getImageMatrix().getValues(matrixValues);

                final float scaleX = matrixValues[Matrix.MSCALE_X];
                final float scaleY = matrixValues[Matrix.MSCALE_Y];

                final Drawable drawable = ((ImageView) v).getDrawable();
                final int origW = drawable.getIntrinsicWidth();
                final int origH = drawable.getIntrinsicHeight();


                // Size of the drawable as drawn. For example, a 100 by 50 drawable at scale 1.5
                // gives 150 by 75 pixels.
                final int actW = Math.round(origW * scaleX);
                final int actH = Math.round(origH * scaleY);


                // Crops a centred area of that size. With a 300 by 200 snapshot and a 150 by 75
                // drawable, the crop starts at (75, 62) and measures 150 by 75, which assumes the
                // image sits centred in its view.
                holder.preview.setImageBitmap(Bitmap.createBitmap(snapshot, (snapshot.getWidth() - actW) / 2, (snapshot.getHeight() - actH) / 2, actW, actH));
                // Copies the sticker's horizontal flip so the preview matches it.
                holder.preview.setRotationY(v.getRotationY());
                holder.preview.setTag(mItemList.get(position));
                holder.preview.setAlpha(1.0f);
                // Blanks the text field so text left by a recycled text row does not show over the
                // sticker.
                holder.textEdit.setText(" ");
            }


            if (layer instanceof AutofitTextLayout) {

                // A recycled sticker row may have left its preview mirrored.
                holder.preview.setRotationY(0);
                // The AutofitTextLayout's third child is the text view whose text, font and
                // colours are copied.
                holder.textEdit.setText(((AutoResizeTextView) ((AutofitTextLayout) layer).getChildAt(2)).getText());
                holder.textEdit.setTypeface(((AutoResizeTextView) ((AutofitTextLayout) layer).getChildAt(2)).getTypeface());
                holder.textEdit.setTextColor(((AutoResizeTextView) ((AutofitTextLayout) layer).getChildAt(2)).getTextColors());
                holder.textEdit.setGravity(Gravity.CENTER);
                // Lets the preview text shrink down to size 10 to fit the row.
                holder.textEdit.setMinTextSize(10.0f);


                // A non-zero background colour takes precedence over a background drawable. The
                // colour fills a 150 by 150 bitmap, and the stored alpha of 0 to 255 maps to 0.0
                // to 1.0, so 128 gives about 0.5.
                if(((AutofitTextLayout)layer).getTextInfo().getBgColor()!=0)
                {

                    Bitmap bitmap =  Bitmap.createBitmap(150,150, Bitmap.Config.ARGB_8888);
                    Canvas canvas= new Canvas(bitmap);
                    canvas.drawColor(((AutofitTextLayout)layer).getTextInfo().getBgColor());
                    holder.preview.setImageBitmap(bitmap);
                    holder.preview.setAlpha(((AutofitTextLayout)layer).getTextInfo().getBgAlpha()/255.0f);

                }


                else if(((AutofitTextLayout)layer).getTextInfo().getBgDrawable().equals("0"))
                {
                    // A drawable name of "0" is shown as the trans drawable at full opacity.
                    holder.preview.setAlpha(1.0f);
                    holder.preview.setImageResource(R.drawable.trans);

                }
                else
              {
                  // Any other name is looked up as a drawable resource in this package and decoded
                  // at 150 by 150.
                  holder.preview.setImageBitmap(ImageUtils2.loadResourceBitmap(activity, activity.getResources().getIdentifier(((AutofitTextLayout)layer).getTextInfo().getBgDrawable(), "drawable", activity.getPackageName()),150,150));
                  holder.preview.setAlpha(((AutofitTextLayout)layer).getTextInfo().getBgAlpha()/255.0f);
             }


            }
        }
        catch (Exception e)
        {
            // A failure while building the preview is only printed, and the row keeps whatever
            // preview it had.
            e.printStackTrace();
        }

        // The lock icon reflects the layer's current touch state: unlocked while the layer accepts
        // touches.
        if(layer instanceof StickerView) {
            if (((StickerView) layer).touchEnabled)
                holder.lockIcon.setImageResource(R.drawable.ic_unlock);
            else
                holder.lockIcon.setImageResource(R.drawable.ic_lock);
        }

        if(layer instanceof AutofitTextLayout) {
            if(((AutofitTextLayout)layer).touchEnabled)
                holder.lockIcon.setImageResource(R.drawable.ic_unlock);
            else
                holder.lockIcon.setImageResource(R.drawable.ic_lock);
        }

        holder.lockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(layer instanceof StickerView) {
                    // The value returned by setTouchEnabled is stored back into touchEnabled, and
                    // the icon is updated at once.
                    if (((StickerView) layer).touchEnabled) {
                        ((StickerView) layer).touchEnabled = ((StickerView) layer).setTouchEnabled(false);
                        holder.lockIcon.setImageResource(R.drawable.ic_lock);
                    } else {
                        ((StickerView) layer).touchEnabled = ((StickerView) layer).setTouchEnabled(true);
                        holder.lockIcon.setImageResource(R.drawable.ic_unlock);
                    }
                     // Only the sticker branch rebinds the whole list; the text branch updates
                     // just this row's icon.
                     notifyDataSetChanged();
                }

                if(layer instanceof AutofitTextLayout) {
                    if(((AutofitTextLayout)layer).touchEnabled) {
                        ((AutofitTextLayout) layer).touchEnabled = ((AutofitTextLayout) layer).setTouchEnabled(false);
                        holder.lockIcon.setImageResource(R.drawable.ic_lock);
                    }
                    else {
                        ((AutofitTextLayout) layer).touchEnabled = ((AutofitTextLayout) layer).setTouchEnabled(true);
                        holder.lockIcon.setImageResource(R.drawable.ic_unlock);
                    }

                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Layers are matched to canvas children by view id, so ids must be unique on
                    // the canvas. The row's current position is read at the tap, as a drag moves
                    // rows without binding them again.
                    int layerId = items.get(holder.getAdapterPosition()).second.getId();


                    // Scans the canvas children for the one whose id matches the layer.
                    int childCount = ImageEditorActivity.layerContainer.getChildCount();

                    for (int i = 0; i < childCount; i++) {
                        if (layerId == ImageEditorActivity.layerContainer.getChildAt(i).getId()) {
                            View v=ImageEditorActivity.layerContainer.getChildAt(i);

                            // Each layer type removes itself through its own removeFromParent.
                            if(v instanceof StickerView)
                               ((StickerView) ImageEditorActivity.layerContainer.getChildAt(i)).removeFromParent();

                            else if(v instanceof AutofitTextLayout)
                                ((AutofitTextLayout) ImageEditorActivity.layerContainer.getChildAt(i)).removeFromParent();

                            // The pair is removed at the row's current position, then every row
                            // rebinds.
                            items.remove(holder.getAdapterPosition());
                            notifyDataSetChanged();

                        }

                    }

                }
                catch (Exception e){

                    // Errors during deletion are logged under the "ItemAdapter" tag, and the row
                    // is left in place.
                    Log.e("ItemAdapter", "onClick: "+e);


                }


            }
        });

    }


    @Override
    public void onBindViewHolder(final DragItemAdapter.ViewHolder holder, final int position) {
        this.bindHolder((StickerHolder) holder, position);
    }

    @Override
    public long getUniqueItemId(int position) {
       // Stable ids come from the pair's first value, so the drag list can track rows as they
       // move.
       return ((android.support.v4.util.Pair<Long, View>) mItemList.get(position)).first;
    }

    public StickerHolder createHolder(ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false));
    }

    /**
     * The holder is built with the grab handle id and the long-press flag, which tell the base
     * class how a drag starts on this row.
     */
    class StickerHolder extends DragItemAdapter.ViewHolder {
        TextView title;
        ImageView preview,lockIcon,deleteButton;  AutoResizeTextView textEdit;

         StickerHolder(View itemView) {
            super(itemView, grabHandleId, dragOnLongPress);
            title = (TextView) itemView.findViewById(R.id.text);
            preview=(ImageView) itemView.findViewById(R.id.image1);
             lockIcon=(ImageView) itemView.findViewById(R.id.img_lock);
             deleteButton=(ImageView) itemView.findViewById(R.id.btnDeleteSticker);
             textEdit = (AutoResizeTextView) itemView.findViewById(R.id.auto_fit_edit_text);
        }

        @Override
        public void onItemClicked(View view) {
            // A tap on a row selects its layer for editing, as dragging the layer itself does.
            for (android.support.v4.util.Pair<Long, View> item : items) {
                // Finds the pair whose id matches this row's item id and passes its layer to the
                // activity, which the cast requires to be an ImageEditorActivity.
                if (item.first == mItemId) {
                    ((ImageEditorActivity) activity).selectViewForEditing(item.second);
                }
            }
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returning true consumes the long click.
            return true;
        }
    }
}
