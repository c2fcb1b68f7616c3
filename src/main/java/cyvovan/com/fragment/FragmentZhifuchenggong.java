/*
 * Shows a fixed layout with a single bound control, iv_left22, whose click closes the host
 * activity through close. onCreateView only inflates the layout and binds it, and newInstance
 * stores the given bundle as arguments.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;

public class FragmentZhifuchenggong extends FragmentBase{

    @OnClick(R.id.iv_left22)
    public void close(){
        getActivity().finish();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_zhifuchenggong,container,false);
        bindButterKnife(view);

        return view;
    }

    public static FragmentZhifuchenggong newInstance(Bundle bundle) {
        FragmentZhifuchenggong indexFragment=new FragmentZhifuchenggong();
        indexFragment.setArguments(bundle);
        return indexFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
