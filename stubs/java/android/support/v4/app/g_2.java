/*
 * Stand-in for the support Fragment under its shrunk name (android.support.v4.app.g_2): maps the
 * shrunk names onto the real support Fragment both ways.
 */
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class g_2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        g();
    }

    public void g() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        u();
    }

    public void u() {
        super.onResume();
    }

    public FragmentActivity m() {
        return getActivity();
    }

    public Resources n() {
        return getResources();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
