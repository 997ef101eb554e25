/*
 * Dialog click handler that opens a system chooser for picking a JPEG or PNG image for the Western
 * Union beneficiary form. The result goes to that fragment under request code 100.
 */
package com.zenvero.canvas.ui.fragments.beneficiary;

import android.provider.MediaStore;
import android.content.DialogInterface;
import android.content.Intent;

class ImageChooserFirstListener implements DialogInterface.OnClickListener{

    final AddBeneficiaryWuFragment beneficiaryFragment;

     ImageChooserFirstListener(AddBeneficiaryWuFragment beneficiaryFragment){

        this.beneficiaryFragment = beneficiaryFragment;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The intent type is the wildcard, and EXTRA_MIME_TYPES narrows what picker apps offer to
        // these three types.
        final String[] ALLOWED_MIME_TYPES = new String[] {
                "image/jpeg",
                "image/jpg",
                "image/png"
        };

        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, ALLOWED_MIME_TYPES);
        // The size limit comes from the fragment's MAX_IMAGE_SIZE; whether it is honoured is up to
        // the picker app.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, beneficiaryFragment.MAX_IMAGE_SIZE);
        // Started from the fragment, so its onActivityResult receives the pick; the chooser title
        // comes from the activity's language content.
        beneficiaryFragment.startActivityForResult(Intent.createChooser(intent, beneficiaryFragment.activity.getLanguageContent().getCommonNew().getLblCommon50()), 100);
    }
}
