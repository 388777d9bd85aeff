/*
 * Binds a list of PackagesModel rows to package cards in a RecyclerView and turns three buttons on
 * each card into shortcuts to activate, deactivate or check the remaining balance of a package.
 * onBindViewHolder copies each model's codes, types and message texts into the card's views, and
 * the click listeners later read those views back rather than the model. For each button the type
 * text picks the action: "call" opens the dialer with the code, and anything else opens an SMS to
 * the code with the message text as its body.
 */
package com.jalralor.allsimpackagespk.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralor.allsimpackagespk.R;
import com.jalralor.allsimpackagespk.mdoel.PackagesModel;

import java.util.List;

public class DataAdapterForPackages extends RecyclerView.Adapter<DataAdapterForPackages.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show on the next
     * binds; a null list would throw in getItemCount.
     */
    private List<PackagesModel> packageList;
    private Context context;


    public DataAdapterForPackages(List<PackagesModel> packageList) {
        this.packageList = packageList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the card its layout params from
        // the RecyclerView and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.packages_card_design, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // The click handlers work from these view texts, so codes, types and message bodies must
        // be written here for the buttons to act on this row; the price goes into a Button, not a
        // TextView.
        viewHolder.package_name.setText(packageList.get(i).getName());
        viewHolder.package_volume.setText(packageList.get(i).getVolume());
        viewHolder.priceShow.setText(packageList.get(i).getPrice());
        viewHolder.package_time.setText(packageList.get(i).getTime());
        viewHolder.tvActiveCode.setText(packageList.get(i).getActiveCode());
        viewHolder.tvdeActiveCode.setText(packageList.get(i).getDeactiveCode());
        viewHolder.tvStatusCode.setText(packageList.get(i).getRemainingCode());
        viewHolder.package_detail.setText(packageList.get(i).getDetail());

        // The type fields hold the word that selects dialing or SMS for each button; the text
        // fields below hold the SMS body.
        viewHolder.activeType.setText(packageList.get(i).getTypeActive());
        viewHolder.deactiveType.setText(packageList.get(i).getTypeDeActive());
        viewHolder.remaingType.setText(packageList.get(i).getTypeRemaining());

        viewHolder.activeText.setText(packageList.get(i).getTextActive());
        viewHolder.deactiveText.setText(packageList.get(i).getTextDeActive());
        viewHolder.remainingText.setText(packageList.get(i).getTextRemaining());

    }

    @Override
    public int getItemCount() {
        return packageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView package_name, package_volume, package_detail, package_time, tvActiveCode, tvdeActiveCode, tvStatusCode;
        private TextView activeType, deactiveType, remaingType, activeText, deactiveText, remainingText;
        private Button package_active_code, deActiveCode, statusCode, priceShow;

        /**
         * Listeners are attached once, when the holder is created, and read the views at click
         * time, so after the holder is rebound they act on the new row's values.
         */
        public ViewHolder(View view) {
            super(view);
            package_name = view.findViewById(R.id.package_name);
            package_volume = view.findViewById(R.id.package_volume);
            package_detail = view.findViewById(R.id.package_detail);
            package_time = view.findViewById(R.id.package_timing);
            tvActiveCode = view.findViewById(R.id.package_active_code);
            tvdeActiveCode = view.findViewById(R.id.package_deactive_code);
            tvStatusCode = view.findViewById(R.id.package_status_code);

            activeType = view.findViewById(R.id.active_type);
            deactiveType = view.findViewById(R.id.deactive_type);
            remaingType = view.findViewById(R.id.remaining_type);

            activeText = view.findViewById(R.id.active_text);
            deactiveText = view.findViewById(R.id.deactive_text);
            remainingText = view.findViewById(R.id.remaining_text);

            package_active_code = view.findViewById(R.id.active_code);
            deActiveCode = view.findViewById(R.id.deActivate_code);
            statusCode = view.findViewById(R.id.status_code);

            priceShow = view.findViewById(R.id.price_code);

            package_active_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String phone = tvActiveCode.getText().toString();
                    String message = activeText.getText().toString();

                    // A blank code or the literal text "null" does nothing here and shows no
                    // message, unlike the other two buttons.
                    if (phone != null && !phone.isEmpty() && !phone.equals("null")) {
                        // Matching is case-insensitive, so "Call" or "CALL" dials, while an empty
                        // type or any other word such as "sms" falls through to the message
                        // branch.
                        if (!activeType.getText().toString().isEmpty() && activeType.getText().toString().toLowerCase().equals("call")) {
                            // ACTION_DIAL only fills in the dialer and the user still places the
                            // call; Uri.fromParts encodes the number, so codes containing * or #
                            // stay whole.
                            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                            view.getContext().startActivity(phoneIntent);
                        } else {
                            // The sms: URI addresses the message to the code and the sms_body
                            // extra pre-fills the row's message text; nothing is sent until the
                            // user sends it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phone));
                            intent.putExtra("sms_body", message);
                            view.getContext().startActivity(intent);
                        }
                    }
                }
            });
            deActiveCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getText() returns a CharSequence, so equals("null") on it is not the same
                    // test as the String check on phone below.
                    if (tvdeActiveCode.getText() != null && !tvdeActiveCode.getText().toString().isEmpty() && !tvdeActiveCode.getText().equals("null")) {
                        // The blank and "null" checks are repeated on the String form before
                        // choosing call or SMS, as the activate button does.
                        String phone = tvdeActiveCode.getText().toString();
                        String message = deactiveText.getText().toString();
                        if (phone != null && !phone.isEmpty() && !phone.equals("null")) {
                            if (!deactiveType.getText().toString().isEmpty() && deactiveType.getText().toString().toLowerCase().equals("call")) {
                                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                                view.getContext().startActivity(phoneIntent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phone));
                                intent.putExtra("sms_body", message);
                                view.getContext().startActivity(intent);
                            }
                        }

                    } else {
                        // Shown when the deactivate code is blank, so the tap gives feedback
                        // instead of doing nothing.
                        Toast.makeText(view.getContext(), "Not available!", Toast.LENGTH_LONG).show();
                    }
                }
            });
            statusCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same flow as the deactivate button, using the remaining-balance code, type
                    // and message.
                    if (tvStatusCode.getText() != null && !tvStatusCode.getText().toString().isEmpty() && !tvStatusCode.getText().equals("null")) {
                        String phone = tvStatusCode.getText().toString();
                        String message = remainingText.getText().toString();
                        if (phone != null && !phone.isEmpty() && !phone.equals("null")) {
                            if (!remaingType.getText().toString().isEmpty() && remaingType.getText().toString().toLowerCase().equals("call")) {
                                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                                view.getContext().startActivity(phoneIntent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phone));
                                intent.putExtra("sms_body", message);
                                view.getContext().startActivity(intent);
                            }
                        }

                    } else {
                        Toast.makeText(view.getContext(), "Not available!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
