/*
 * Binds a list of beneficiary records to card rows in a RecyclerView, each showing a full name, a
 * favourite icon, an avatar and a bank line. onCreateViewHolder inflates row_item once per holder,
 * and onBindViewHolder fills it from the item at the given position. The avatar is a circular
 * photo decoded from Base64, a coloured text badge or a circular default image.
 * MyViewHolder.onClick routes taps on the card, the favourite icon and the edit icon to the
 * ItemClickListener given to setClickListener. removeItem changes the same list object that was
 * passed to the constructor.
 */
package com.zenvero.canvas.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.ui.activities.BaseActivity;

import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
    Context context;
    private LayoutInflater inflater;
    private boolean imageClicked = false;

    /**
     * Overwritten on every bind, so it holds the registration id of the most recently bound row,
     * not of a clicked row. The click handler reads ids from the list item instead.
     */
    private String regID;

    private int benID;
    /**
     * Same list object the caller passed in, read at every bind and shrunk by removeItem, so
     * outside changes to it need a matching notify call.
     */
    private List<BeneficiariesResponseList> benResponse;
    private ItemClickListener mClickListener;

    /**
     * The try only wraps assignments and LayoutInflater.from; if that call throws, the message is
     * printed and inflater stays null for onCreateViewHolder.
     */
    public CustomAdapter(Context context, List<BeneficiariesResponseList> benResponse) {
        try {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.benResponse = benResponse;
        } catch (Exception e) {
            System.out.println("LOG:: Exception:: " + e.getMessage());
        }

    }

    /**
     * Removes the row at position, then rebinds position through the list size so the rows below
     * pick up their shifted positions. The position must be 0..size-1 or remove throws.
     */
    public void removeItem(int position) {
        benResponse.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, benResponse.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.row_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        System.out.println("LOG: beneficiaryDetailsModel:: " + benResponse.get(position).getBeneficiaryId());

        // Disabled beneficiaries get the grey border colour as the card background, others white.
        if (benResponse.get(position).getDisable()) {
            holder.cvMain.setBackgroundColor(context.getResources().getColor(R.color.border_grey));
        } else {
            holder.cvMain.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The name is built by plain concatenation with no trim or null check. A null part prints
        // as the text "null", and an empty middle name leaves two spaces between the first and
        // last names.
        holder.tvName.setText(benResponse.get(position).getFirstName() + " " + benResponse.get(position).getMiddleName() + " " + benResponse.get(position).getLastName());

        // The icon is GONE for non-favourites, so it can only be tapped on a favourite row. The
        // tap therefore always asks the listener for false.
        if (benResponse.get(position).getIsFavourite()) {
            imageClicked = true;
            holder.ivFav.setVisibility(View.VISIBLE);
            holder.ivFav.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_filled));
        } else {
            holder.ivFav.setVisibility(View.GONE);
        }
        benID = benResponse.get(position).getBeneficiaryId();
        regID = benResponse.get(position).getRegistrationId();
        // Precedence for the avatar: a non-empty beneficiaryImage comes first, then imageName as a
        // text badge, then the default picture.
        if (benResponse.get(position).getBeneficiaryImage() != null && (!"".equals(benResponse.get(position).getBeneficiaryImage()))) {
            holder.cvProfile.setVisibility(View.VISIBLE);
            holder.tvText.setVisibility(View.GONE);
            // The data URI is matched by its MIME prefix, and replace strips the prefix together
            // with its comma. For example "data:image/png;base64,QUJD" leaves "QUJD" to decode.
            if (benResponse.get(position).getBeneficiaryImage().contains("data:image/jpeg;base64")) {
                System.out.println("LOG:: In jPEG");
                String image = benResponse.get(position).getBeneficiaryImage().replace("data:image/jpeg;base64,", "");
                // With Base64.DEFAULT, malformed input makes decode throw
                // IllegalArgumentException, so a bad payload ends the bind with that exception.
                byte[] decodeBuffer = Base64.decode(image, Base64.DEFAULT);
                if (decodeBuffer != null){
                    decodeString(decodeBuffer,holder.ivUpload);
                }
            } else if (benResponse.get(position).getBeneficiaryImage().contains("data:image/png;base64")) {
                System.out.println("LOG:: In PNG");
                String image = benResponse.get(position).getBeneficiaryImage().replace("data:image/png;base64,", "");
                byte[] decodeBuffer = Base64.decode(image, Base64.DEFAULT);
                if (decodeBuffer != null){
                    decodeString(decodeBuffer,holder.ivUpload);
                }
            } else if (benResponse.get(position).getBeneficiaryImage().contains("data:image/jpg;base64")) {
                System.out.println("LOG:: In jpg");
                String image = benResponse.get(position).getBeneficiaryImage().replace("data:image/jpg;base64,", "");
                byte[] decodeBuffer = Base64.decode(image, Base64.DEFAULT);
                if (decodeBuffer != null){
                    decodeString(decodeBuffer,holder.ivUpload);
                }
            } else {
                // Any other non-empty value is decoded as bare Base64 with no data URI prefix.
                String image = benResponse.get(position).getBeneficiaryImage();
                if (image != null) {
                    byte[] decodeBuffer = Base64.decode(image, Base64.DEFAULT);
                    if (decodeBuffer != null) {
                        decodeString(decodeBuffer,holder.ivUpload);
                    }
                }
            }
        } else {
                // A null imageName falls to the default picture; otherwise the name text is shown
                // in the badge instead of the image card.
                if(benResponse.get(position).getImageName() != null){
                    holder.cvProfile.setVisibility(View.GONE);
                    holder.tvText.setVisibility(View.VISIBLE);
                    holder.tvText.setText(benResponse.get(position).getImageName());
                    System.out.println("LOG:: Colors: " + benResponse.get(position).getRandomColour());
                    if (benResponse.get(position).getRandomColour() != null) {
                        String splitColor = benResponse.get(position).getRandomColour();
                        // randomColour holds two colours joined by "-". The first becomes the text
                        // and 2px stroke colour, the second the fill. For example
                        // "#FF0000-#FFFFFF" gives red text and border on white. A value without
                        // "-" throws ArrayIndexOutOfBoundsException, and an unparseable colour
                        // throws IllegalArgumentException.
                        String[] colors = splitColor.split("-");
                        int oneColor = Color.parseColor(colors[0]);
                        int twoColor = Color.parseColor(colors[1]);
                        Random rand = new Random();
                        // mutate() gives this view its own drawable state, so recolouring one
                        // badge does not recolour others built from the same resource. The cast
                        // requires tvText's background to be a GradientDrawable.
                        GradientDrawable drawable = (GradientDrawable) holder.tvText.getBackground().mutate();
                        drawable.setColor(twoColor);
                        drawable.setStroke(2, oneColor); // set stroke width and stroke color
                        holder.tvText.setTextColor(oneColor);
                    } else {
                        Random rand = new Random();
                        // A new random opaque colour is picked on every bind, so the badge colour
                        // changes each time the row is rebound. The fill is not set in this
                        // branch, so a recycled holder keeps its earlier fill.
                        int oneColor = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
                        GradientDrawable drawable = (GradientDrawable) holder.tvText.getBackground().mutate();
                        drawable.setStroke(2, oneColor); // set stroke width and stroke color
                        holder.tvText.setTextColor(oneColor);
                    }
                }else{
                // Each avatar branch sets both cvProfile and tvText visibility, because a recycled
                // holder may still show the other one.
                holder.cvProfile.setVisibility(View.VISIBLE);
                holder.tvText.setVisibility(View.GONE);
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.profile_default_image);
                // Makes the whole default image circular.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bm);
                drawable.setCircular(true);
                holder.ivUpload.setImageDrawable(drawable);
            }
        }

        // Bank name is also compared with the literal text "null". For example, bank "City Bank",
        // account "1234" and currency "USD" give "City Bank / 1234 / USD". Without a bank, the
        // line is the currency followed by the fixed transfer label; both inner branches produce
        // the same text.
        if (benResponse.get(position).getBankName() != null && (!benResponse.get(position).getBankName().equals("null"))) {
            holder.tvBank.setText(benResponse.get(position).getBankName() + " / " + benResponse.get(position).getAccountNumber() + " / " + benResponse.get(position).getCurrency());
        } else {
            if (benResponse.get(position).getBankName() == null)
                holder.tvBank.setText(benResponse.get(position).getCurrency() + " / " + "Western Union");
            else holder.tvBank.setText(benResponse.get(position).getCurrency() + " / Western Union");
        }


    }

    /**
     * Turns the bytes into a Bitmap through BaseActivity.getCorrectedBitmap, then wraps a
     * full-size createBitmap of it in a circular RoundedBitmapDrawable. A null bitmap would throw
     * at getWidth.
     */
    private void decodeString(byte[] decodeBuffer, ImageView imageView) {
        Bitmap bitmapImage = BaseActivity.getCorrectedBitmap(decodeBuffer);
        System.out.println("LOG:: Decode byte:: " + bitmapImage);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(),
                Bitmap.createBitmap(bitmapImage, 0, 0, bitmapImage.getWidth(), bitmapImage.getHeight(), null, false));
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so every removal must be paired with a notify call, as removeItem
        // does.
        return benResponse.size();
    }


    // BINDING CLASS
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        ImageView ivFav, ivEdit;
        TextView tvBank;
        private CardView cvMain;
        ImageView ivUpload;
        private CardView cvProfile;
        private TextView tvText;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            cvMain = (CardView) itemView.findViewById(R.id.cv_main);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivFav = (ImageView) itemView.findViewById(R.id.iv_fav);
            ivEdit = (ImageView) itemView.findViewById(R.id.iv_edit_ben);
            ivUpload = (ImageView) itemView.findViewById(R.id.iv_upload_list);
            tvBank = (TextView) itemView.findViewById(R.id.tv_bank_ben);
            cvProfile = (CardView) itemView.findViewById(R.id.cv_profile_grid);
            tvText = (TextView) itemView.findViewById(R.id.tv_name_list);
            // The card reports through onItemClick, the favourite icon through onViewClick and the
            // edit icon through onEditClick.
            cvMain.setOnClickListener(this);
            ivFav.setOnClickListener(this);
            ivEdit.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while a layout is pending: the icons then
            // do nothing, and the card passes it on unchanged.
            if (mClickListener != null) {
                if ((v.getId() == R.id.iv_fav || v.getId() == R.id.iv_edit_ben) && getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (v.getId() == R.id.iv_fav) {
                    // The item is looked up at tap time by the current adapter position, so it
                    // matches the row the user sees even after earlier removals.
                    BeneficiariesResponseList item = benResponse.get(getAdapterPosition());
                    try {
                        // the tap asks for the opposite of the row's favourite state
                        mClickListener.onViewClick(v, getAdapterPosition(), !item.getIsFavourite(), item.getBeneficiaryId(), item.getRegistrationId());
                    } catch (JSONException e) {
                        // A JSONException thrown by the listener is printed and not rethrown, so
                        // the tap simply ends.
                        e.printStackTrace();
                    }
                } else if (v.getId() == R.id.iv_edit_ben) {
                    BeneficiariesResponseList item = benResponse.get(getAdapterPosition());
                    mClickListener.onEditClick(v, getAdapterPosition(), item.getBeneficiaryId(), item.getRegistrationId());
                } else {
                    mClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }


    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Replaces any earlier listener. Passing null turns off all click reporting, because
        // onClick checks mConsistener for null first.
        this.mClickListener = itemClickListener;
    }

    // receives click events from the list rows
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        /**
         * imageClicked is the favourite state requested by the tap, followed by the ids of the
         * tapped item.
         */
        void onViewClick(View v, int pos, boolean imageClicked, int benId, String regID) throws JSONException;

        void onEditClick(View v, int pos, int benId, String regID);
    }
}
