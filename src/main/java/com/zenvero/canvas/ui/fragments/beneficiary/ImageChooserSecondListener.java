/*
 * Dialog click handler that launches the same JPEG/PNG image chooser as ImageChooserFirstListener
 * for the Western Union beneficiary form.
 */
package com.zenvero.canvas.ui.fragments.beneficiary;

import android.provider.MediaStore;
import android.content.DialogInterface;
import android.content.Intent;

class ImageChooserSecondListener implements DialogInterface.OnClickListener{
    final AddBeneficiaryWuFragment beneficiaryFragment;

    ImageChooserSecondListener(AddBeneficiaryWuFragment beneficiaryFragment){
        this.beneficiaryFragment = beneficiaryFragment;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The wildcard intent type combined with EXTRA_MIME_TYPES limits picker apps to these
        // three image types.
        final String[] ALLOWED_MIME_TYPES = new String[] {
                "image/jpeg",
                "image/jpg",
                "image/png"
        };

        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, ALLOWED_MIME_TYPES);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, beneficiaryFragment.MAX_IMAGE_SIZE);
        // Also uses request code 100, so the fragment cannot tell from the code which of the two
        // listeners started the pick.
        beneficiaryFragment.startActivityForResult(Intent.createChooser(intent, beneficiaryFragment.activity.getLanguageContent().getCommonNew().getLblCommon50()), 100);
    }
}
