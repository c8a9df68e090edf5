/*
 * Base fragment that wires lifecycle hooks and shared UI helpers for subclasses. onCreate calls
 * initData and onViewCreated calls initViews. loadData runs on every onResume, and also in
 * onActivityCreated when state is restored, so on restore it runs twice. Loading-dialog show and
 * dismiss are posted to the UI thread and recheck the activity when they run.
 */
package d.m.a.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import d.i.a.h_2;
import app.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment implements LoadingDialog.OnCloseListener {

    public View rootView;

    /**
     * Current loading dialog; showDialog replaces it and passes this fragment as its close
     * listener, so onClose runs when it closes.
     */
    public LoadingDialog dialog;

    public void dismissDialog() {
        if (dialog != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && getActivity() != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    public void toggleMask(final View maskView, final boolean show) {
        h_2 statusBarUtil = h_2.n(this);
        // The mask-view settings apply only when maskView is given; the two calls with show and
        // 0.2 and the final e() always run.
        if (maskView != null) {
            if (statusBarUtil.r == 0) {
                statusBarUtil.r = 1;
            }
            d.i.a.c_2 barParams = statusBarUtil.l;
            barParams.j = maskView;
            barParams.f = true;
        }
        statusBarUtil.k(show, 0.2F);
        statusBarUtil.g(show, 0.2F);

        statusBarUtil.e();
    }

    public void showDialog(String message) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Any previous dialog is dismissed first, so only one is tracked and shown.
                dialog = new LoadingDialog(getActivity(), message, BaseFragment.this);
                dialog.show();
            }
        });
    }


    @Override
    public void onClose() {
        d.q.a.a.a("onBackClick");
    }


    public void startPage(final Class<?> tClass) {
        Intent intent = new Intent(getContext(), tClass);
        startActivity(intent);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.getString("extra_text");

            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void initViews() {
    }

    /**
     * Sets the arguments on this same fragment and returns it rather than creating a new one; it
     * must run before the fragment is added.
     */
    public BaseFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("extra_text", text);
        setArguments(args);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is not null-checked, so arguments must already be set, for example
        // through newInstance.
        getArguments().getString("extra_text");

        initData();
    }

    public void initData() {
    }

    public void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

}
