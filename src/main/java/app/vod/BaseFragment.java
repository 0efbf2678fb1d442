package app.vod;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return F(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        G();
    }

    @Override
    public void onPause() {
        M();
    }

    @Override
    public void onResume() {
        O();
    }

    public View F(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void G() {
        super.onDestroy();
    }

    public void M() {
        super.onPause();
    }

    public void O() {
        super.onResume();
    }

    public Activity f() {
        return getActivity();
    }

    public Context j() {
        return getContext();
    }

    public String v(int id) {
        return getString(id);
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
