/*
 * Shows each ModelCertificates as a list_certificate row. Tapping the row's details area opens
 * ActivityCertificateDescription. onBindViewHolder fills eight text views from the model, with the
 * subject used twice. The click listener builds an Intent that mixes model fields with fixed
 * literal values and then starts the description screen. The holder finds each child view once per
 * inflated row.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvito.NeWay.Activities.ActivityCertificateDescription;
import com.lorvito.NeWay.Models.ModelCertificates;
import com.lorvito.NeWay.R;

import java.util.List;

public class AdapterCertificate extends RecyclerView.Adapter<AdapterCertificate.HolderCertificate> {
    private List<ModelCertificates> listCertificates;
    private Context context;

    /**
     * The list is kept by reference. The context is used only to start the description activity.
     */
    public AdapterCertificate(List<ModelCertificates> listCertificates, Context context) {
        this.listCertificates = listCertificates;
        this.context = context;
    }
    @Override
    public HolderCertificate onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_certificate, parent, false);
        return new HolderCertificate(view);
    }
    @Override
    public void onBindViewHolder(HolderCertificate holder, int position) {
        holder.tvInstituteNameCertificate.setText(listCertificates.get(position).getInstitute_name());
        // getSubject feeds both this view and the subjects view two lines below.
        holder.tvCertificateFor.setText(listCertificates.get(position).getSubject());
        holder.tvBatchNumberCertificate.setText(listCertificates.get(position).getTbl_applied_batches_id());
        holder.tvBatchSubjectsCertificate.setText(listCertificates.get(position).getSubject());
        // The fee view shows the model's total amount.
        holder.tvFeeCertificate.setText(listCertificates.get(position).getTotal_amt());
        holder.tvDurationBatchCertificate.setText(listCertificates.get(position).getCourse_time());
        holder.tvClassOftvCertificate.setText(listCertificates.get(position).getSelected_class());
        holder.tvJoinedCertificate.setText(listCertificates.get(position).getJoin_on());
        holder.llCertificateDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Each extra below is keyed by a string that the receiving activity must use to
               // read it back.
               Intent intentCertificate = new Intent(context, ActivityCertificateDescription.class);
                intentCertificate.putExtra("KEY_STUDENT_NAME", listCertificates.get(position).getStudent_name());
                intentCertificate.putExtra("KEY_BATCH_NAME", listCertificates.get(position).getBatch_name());
                // This extra carries getCertificate_position, while the row's "certificate for"
                // view shows the subject.
                intentCertificate.putExtra("KEY_CERTIFICATE_FOR", listCertificates.get(position).getCertificate_position());
                // The certificate number, board and course timing are fixed literals, the same for
                // every row, and are not read from the model.
                intentCertificate.putExtra("KEY_CERTIFICATE_NUMBER","N/A");
                intentCertificate.putExtra("KEY_SUBJECT", listCertificates.get(position).getSubject());
                intentCertificate.putExtra("KEY_CLASS", listCertificates.get(position).getSelected_class());
                intentCertificate.putExtra("KEY_BOARD", "CBSE");
                intentCertificate.putExtra("KEY_COURSE_DURATION", listCertificates.get(position).getCourse_time());
                intentCertificate.putExtra("KEY_COURSE_TIMING", "12:30 PM - 3:30 PM");
                intentCertificate.putExtra("KEY_TOTAL_FEE", listCertificates.get(position).getTotal_amt());
                // The certificate location comes from getCertificate and is passed on unchanged.
                intentCertificate.putExtra("KEY_CERTIFICATE_URL", listCertificates.get(position).getCertificate());
                // Logs the position value just before launching the screen.
                Log.e("asdasdrwerwerwe",listCertificates.get(position).getCertificate_position()+"");

                context.startActivity(intentCertificate);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listCertificates.size();
    }

    public static class HolderCertificate extends RecyclerView.ViewHolder{
        private TextView tvInstituteNameCertificate;
        private TextView tvCertificateFor;
        private TextView tvBatchNumberCertificate;
        private TextView tvBatchSubjectsCertificate;
        private TextView tvFeeCertificate;
        private TextView tvDurationBatchCertificate;
        private TextView tvClassOftvCertificate;
        private TextView tvJoinedCertificate;
        private LinearLayout llCertificateDetails;
        /**
         * Each lookup runs once per inflated row, so binds reuse the stored references.
         */
        public HolderCertificate(View itemView) {
            super(itemView);
            tvInstituteNameCertificate = itemView.findViewById(R.id.tvInstituteNameCertificate);
            tvCertificateFor = itemView.findViewById(R.id.tvCertificateFor);
            tvBatchNumberCertificate = itemView.findViewById(R.id.tvBatchNumberCertificate);
            tvBatchSubjectsCertificate = itemView.findViewById(R.id.tvBatchSubjectsCertificate);
            tvFeeCertificate = itemView.findViewById(R.id.tvFeeCertificate);
            tvDurationBatchCertificate = itemView.findViewById(R.id.tvDurationBatchCertificate);
            tvClassOftvCertificate = itemView.findViewById(R.id.tvClassOftvCertificate);
            tvJoinedCertificate = itemView.findViewById(R.id.tvJoinedCertificate);
            llCertificateDetails = itemView.findViewById(R.id.llCertificateDetails);
        }
    }
}
