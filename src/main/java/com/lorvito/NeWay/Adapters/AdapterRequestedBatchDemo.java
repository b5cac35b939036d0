/*
 * Fills rows for requested batch demos with the batch number, institute, subjects and class, plus
 * a status label and a reformatted request date. The status label comes from a string code, and
 * the date is parsed from the pattern "yyyy-MM-dd HH:mm:ss" and written back as "dd-MM-yyyy",
 * dropping the time. If parsing fails, the raw date string is shown instead. The holder is an
 * inner class rather than a static nested one.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvito.NeWay.Models.ModelRequestBatchDemo;
import com.lorvito.NeWay.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterRequestedBatchDemo extends RecyclerView.Adapter<AdapterRequestedBatchDemo.BatchDemoViewHolder>{

    private List<ModelRequestBatchDemo> listDemoBatch;
    private Context context;

    public AdapterRequestedBatchDemo(List<ModelRequestBatchDemo> listDemoBatch, Context context) {
        this.listDemoBatch = listDemoBatch;
        this.context = context;
    }

    @Override
    public BatchDemoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_requested_batch, parent, false);
        return new BatchDemoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterRequestedBatchDemo.BatchDemoViewHolder holder, int position) {

        holder.tv_BatchNumberRB.setText(listDemoBatch.get(position).getBatchNumberRB());
        holder.tv_InstituteRB.setText(listDemoBatch.get(position).getInstituteRB());
        holder.tv_BatchSubjectsRB.setText(listDemoBatch.get(position).getBatchSubjectsRB());
        holder.tv_ClassOfBatchRB.setText(listDemoBatch.get(position).getClassOfBatchRB());

        // Codes map by exact string match: "1" shows Pending, "2" the provided label and "3"
        // Rejected. The checks are independent ifs on the same value, so at most one of them
        // matches.
        if (listDemoBatch.get(position).getStatusRB().equals("1")) {
            holder.tv_StatusRB.setText("Pending");
        }
        if (listDemoBatch.get(position).getStatusRB().equals("2")) {
            holder.tv_StatusRB.setText("Demo AllReady Provide");
        }
        if (listDemoBatch.get(position).getStatusRB().equals("3")) {
            holder.tv_StatusRB.setText("Rejected");
        }

        String requestDate = listDemoBatch.get(position).getRequestDateRB();
        Log.e("KMJNHBG152",""+requestDate);

        // Both formatters use the default locale and time zone, so parsing and writing shift
        // nothing and only reorder the fields, turning year-month-day plus time into
        // day-month-year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            // SimpleDateFormat.parse reads from the start of the string and throws ParseException
            // when the leading text does not fit the pattern.
            Date date = format.parse(requestDate);
            SimpleDateFormat writeDate = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = writeDate.format(date);

            Log.e("KMJNHBG152222",""+formattedDate);
            holder.tv_RequestDateRB.setText(formattedDate);

        } catch (ParseException e) {

            e.printStackTrace();
            // On a parse failure the unformatted server value is shown, so the row still has a
            // date.
            holder.tv_RequestDateRB.setText(listDemoBatch.get(position).getRequestDateRB());

        }

    }

    @Override
    public int getItemCount() {
        return listDemoBatch.size();
    }

    /**
     * As a non-static inner class, every holder keeps a reference to its adapter instance.
     */
    public class BatchDemoViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_BatchNumberRB;
        private TextView tv_InstituteRB, tv_BatchSubjectsRB, tv_ClassOfBatchRB, tv_RequestDateRB, tv_StatusRB;

        public BatchDemoViewHolder(View itemView) {
            super(itemView);

            tv_BatchNumberRB = itemView.findViewById(R.id.tv_BatchNumberRB);
            tv_InstituteRB = itemView.findViewById(R.id.tv_InstituteRB);
            tv_BatchSubjectsRB = itemView.findViewById(R.id.tv_BatchSubjectsRB);
            tv_ClassOfBatchRB = itemView.findViewById(R.id.tv_ClassOfBatchRB);
            tv_RequestDateRB = itemView.findViewById(R.id.tv_RequestDateRB);
            tv_StatusRB = itemView.findViewById(R.id.tv_StatusRB);

        }
    }

}
