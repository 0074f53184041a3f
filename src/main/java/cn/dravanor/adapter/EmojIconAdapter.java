/*
 * Fills a list of emoticons from a string array, showing each entry either as text or as a bitmap
 * read from the app's assets. The emojFolder value picks the mode: "ywz" shows the entry itself as
 * text, and any other folder decodes the asset file at emot/folder/entry. setEmojFolder and
 * setEmojis replace state without notifying, so the caller refreshes after changing either. Taps
 * report only the position to EmojIconClickListener.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravanor.R;

import java.io.IOException;
import java.io.InputStream;

public class EmojIconAdapter extends RecyclerView.Adapter<EmojIconAdapter.EmojIconViewHolder> {
    private Context context;
    private EmojIconClickListener clickListener;
    /**
     * The empty default makes getItemCount return 0 until setEmojis supplies entries.
     */
    protected String [] emojis = new String[]{};
    /**
     * The default folder keeps the adapter in image mode until setEmojFolder picks another one.
     */
    private String emojFolder = "xds";
    public EmojIconAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return this.emojis.length;
    }

    public void setOnItemClickListener(EmojIconClickListener lst){
        this.clickListener = lst;
    }
    @NonNull
    @Override
    public EmojIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EmojIconViewHolder viewHolder = new EmojIconViewHolder(LayoutInflater.from(context).inflate(R.layout.exgrid_item,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull EmojIconViewHolder holder, int position) {
        // Positions at or past the array length are skipped, and such rows keep whatever they
        // showed last.
        if(emojis.length > position){
            // Both views are toggled on every bind because a recycled holder may have been used in
            // the other mode.
            if("ywz".equals(emojFolder)){
                holder.emojText.setVisibility(View.VISIBLE);
                holder.emojText.setText(emojis[position]);
                holder.emojImage.setVisibility(View.GONE);
            }else {
                holder.emojImage.setVisibility(View.VISIBLE);
                holder.emojText.setVisibility(View.GONE);
                try {
                    // Example: folder "xds" and entry "a.png" open emot/xds/a.png from the assets.
                    InputStream is = context.getAssets().open("emot/" + emojFolder + "/" + emojis[position]);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    holder.emojImage.setImageBitmap(bitmap);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class EmojIconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView emojImage;
        private TextView emojText;
        EmojIconViewHolder(View itemView) {
            super(itemView);
            emojImage = itemView.findViewById(R.id.ex_img);
            emojText = itemView.findViewById(R.id.yan_txt);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is called without a null check, so setOnItemClickListener must run
            // before any tap.
            clickListener.onClick(getPosition());
        }
    }



    public interface EmojIconClickListener{
        void onClick(int pos);
    }

    public void setEmojFolder(String folder){
        this.emojFolder = folder;
    }

    public void setEmojis(String [] ems){
        this.emojis = ems;
    }
}
