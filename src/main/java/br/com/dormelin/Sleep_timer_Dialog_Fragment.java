package br.com.dormelin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

// The sleep timer's choice ("Em 15 minutos", ...): a single-choice list handed back to the activity.
public class Sleep_timer_Dialog_Fragment extends DialogFragment {

    int position = 0;

    public interface SingleChoiceListener {
        void onPositiveButtonClicked(String[] list, int position);
        void onNegativeButtonClicked();
    }

    SingleChoiceListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (SingleChoiceListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] list = getResources().getStringArray(R.array.sleep_timer_choices);
        return new AlertDialog.Builder(getActivity())
                .setTitle("Desligar a rádio")
                .setSingleChoiceItems(list, position, (dialog, which) -> position = which)
                .setPositiveButton("OK", (dialog, which) -> mListener.onPositiveButtonClicked(list, position))
                .setNegativeButton("Cancelar", (dialog, which) -> mListener.onNegativeButtonClicked())
                .create();
    }
}
