/*
 * Fills the shared personal-list row for a certificate: its name as the title, its state as the
 * line under it, the date it was got, and the label of its kind on the right.
 */
package com.velsatia.zgxy.mine.adapter;

import android.content.Context;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.model.app.mine.CertificateEntity;

import java.util.List;

/**
 * 我的证书 列表: name, state, date got and the kind of certificate.
 */
public class CertificateListAdapter extends MineItemAdapter<CertificateEntity> {

    public CertificateListAdapter(Context context, List<CertificateEntity> list) {
        super(context, list);
    }

    @Override
    protected void bind(CertificateEntity entity, ViewHolder holder) {
        holder.title.setText(entity.getCertificateName());
        holder.desc.setText(entity.getCertificateState());
        holder.date.setText(entity.getGetTime());
        String[] types = context.getResources().getStringArray(R.array.mine_certificate_types);
        int type = entity.getCertificateTypeId();
        // Type ids index the label array from 1, and ids out of range use its last entry. With 4
        // labels, id 2 shows types[1], while id 0 or 9 shows types[3].
        holder.value.setText(types[type >= 1 && type <= types.length ? type - 1 : types.length - 1]);
    }
}
