/*
 * Shows a bottom sheet with camera, photo, document and cancel choices, and reports the pick to an
 * AttachmentCallback as 1, 2 or 3 before dismissing. The callback normally comes from newInstance.
 * When the sheet is rebuilt from saved state, it is looked up on the parent fragment and then on
 * the activity. The option value is carried through the saved Bundle under the key "option".
 */
package com.brareren.hicarelibrary.communication.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.communication.interfaces.AttachmentCallback;

public class AddPhotoBottomDialogFragment extends BottomSheetDialogFragment {

    public AttachmentCallback attachmentCallback;
    public int option;

    /**
     * The framework needs this constructor to re-create the fragment after a configuration change
     * or process death, and in that path no callback or option is passed in.
     */
    public AddPhotoBottomDialogFragment() {
    }

    public AddPhotoBottomDialogFragment(AttachmentCallback mAttachmentCallback,int option) {
        attachmentCallback = mAttachmentCallback;
        this.option = option;
    }

    public static AddPhotoBottomDialogFragment newInstance(AttachmentCallback mAttachmentCallback,int option) {

        return new AddPhotoBottomDialogFragment(mAttachmentCallback,option);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The default is the current field value, so a Bundle without the key leaves option
            // unchanged.
            option = savedInstanceState.getInt("option", option);
        }
        // Fields set by the two-argument constructor are lost on re-creation, so the host is
        // checked, parent fragment first and then the activity. If neither implements
        // AttachmentCallback, the field stays null.
        if (attachmentCallback == null) {
            if (getParentFragment() instanceof AttachmentCallback) {
                attachmentCallback = (AttachmentCallback) getParentFragment();
            } else if (getActivity() instanceof AttachmentCallback) {
                attachmentCallback = (AttachmentCallback) getActivity();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("option", option);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_bottomsheet, container, false);

        v.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera maps to 1, photo to 2 and document to 3. The null check covers a host
                // that has no callback, and the sheet closes either way.
                if (attachmentCallback != null) attachmentCallback.setOption(1);
                dismiss();
            }
        });

        v.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attachmentCallback != null) attachmentCallback.setOption(2);
                dismiss();
            }
        });
        v.findViewById(R.id.tv_document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attachmentCallback != null) attachmentCallback.setOption(3);
                dismiss();
            }
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the sheet without calling the callback.
                dismiss();
            }
        });
        return v;
    }
}
