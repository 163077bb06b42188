/*
 * Shows a screen whose request view fades a darkening cover as it is pressed and released.
 * ButterKnife binds the views when the layout is inflated and releases them when the view is
 * destroyed. Once the view exists, a gesture detector sees each touch on the request view first,
 * and only touches it does not consume drive the fades. On attach, a host context that implements
 * NotTranslatorListener is kept as the listener.
 */
package com.talverex.mooc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.R;

public class NotTranslatorFragment extends Fragment {

    @InjectView(R.id.root)
    FrameLayout root;

    @InjectView(R.id.darker_cover)
    View darkerCover;

    @InjectView(R.id.request_translator)
    TextView requestTranslator;


    GestureDetector gestureDetector;
    NotTranslatorListener listener;
    public NotTranslatorFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_not_translator, container, false);

        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Built once the view exists and given this fragment; the touch listener below reads it on
        // every event.
        gestureDetector = new GestureDetector(getContext(), new NotTranslatorGestureListener(this));


        requestTranslator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!gestureDetector.onTouchEvent(event)) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            com.goyourfly.a.a_2.b("OnActionDown");
                            // A press fades the cover to fully transparent over 500 ms, and
                            // release or cancel fades it back to opaque, so a cancelled press
                            // restores the cover too.
                            darkerCover.animate().alpha(0.0f).setDuration(500).start();

                            break;
                        case MotionEvent.ACTION_UP:
                            com.goyourfly.a.a_2.b("OnActionUp");
                            darkerCover.animate().alpha(1.0f).setDuration(500).start();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            com.goyourfly.a.a_2.b("OnActionCancel");
                            darkerCover.animate().alpha(1.0f).setDuration(500).start();

                            break;


                    }
                }


                // Returning true for every event keeps the rest of the gesture coming to this
                // listener and stops the view's own touch handling.
                return true;
            }
        });

    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the interface leaves listener null.
        if(context instanceof NotTranslatorListener){
            listener=(NotTranslatorListener)context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields so they no longer point at the destroyed view hierarchy.
        ButterKnife.reset(this);
    }
}
