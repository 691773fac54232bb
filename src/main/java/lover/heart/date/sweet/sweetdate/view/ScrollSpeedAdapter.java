package lover.heart.date.sweet.sweetdate.view;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Adapter of a spin reel: the reel's pictures repeat round and round. An entry of -1 stands for
 * the girl the spin lands on and shows the picture at imageUrl. notify(target) makes the reel
 * long enough to scroll on to the target position.
 */
public class ScrollSpeedAdapter extends RecyclerView.Adapter<ScrollSpeedAdapter.Holder> {
    private final List<Integer> images;
    private String imageUrl = "";
    private int target = 0;

    public ScrollSpeedAdapter(List<Integer> images) {
        this.images = images;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        notifyDataSetChanged();
    }

    public void notify(int target) {
        this.target = target;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Enough rows past the target that the rows below it are laid out when the reel stops.
        return images.isEmpty() ? 0 : target + 2 * images.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int res = images.get(position % images.size());
        ImageView image = (ImageView) holder.itemView;
        if (res == -1) {
            Glide.with(image).load(imageUrl).into(image);
        } else {
            Glide.with(image).clear(image);
            image.setImageResource(res);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
