/*
 * Shows a bar of one to four motion steps, each with a ripple icon and a line linking it to the
 * previous step. The host must call addMotionStepBeans before the view is created, because
 * onCreateView picks the layout from the list size and fills in step names, and an empty list
 * gives no view. After that, updateMotionStep switches one step's icon and its incoming line
 * between waiting, current and done, and resetMotionStep puts every step back to waiting.
 */
package com.almevel.common.liveness.motion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivanex.srmmx.R;
import com.almevel.common.liveness.motion.type.StepBean;
import com.almevel.common.liveness.motion.util.DensityUtil;
import com.almevel.common.liveness.motion.view.WaterRippleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动步骤控制条
 */
public class MotionStepControlFragment extends Fragment {
    /**
     * Holds this fragment's own copy of the beans; the list object is never replaced, only cleared
     * and refilled.
     */
    private List<StepBean> mMotionStepBeans = new ArrayList<>();
    /**
     * Inflated root; stays null until onCreateView runs with a non-empty list.
     */
    private View mLayoutView = null;

    public static MotionStepControlFragment newInstance() {
        return new MotionStepControlFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 传入参数不足，直接返回空View
        if (mMotionStepBeans.isEmpty()) {
            return null;
        }

        int resource = getLayoutResource();
        mLayoutView = inflater.inflate(resource, container, false);

        initView();

        return mLayoutView;
    }

    /**
     * For a size from 1 to 4 the switch fills step names 1 through size; any other size sets no
     * names.
     */
    private void initView() {
        int size = mMotionStepBeans.size();
        switch (size) {
            case 1:
                initFirstStep();
                break;
            case 2:
                initFirstStep();
                initSecondStep();
                break;
            case 3:
                initFirstStep();
                initSecondStep();
                initThirdStep();
                break;
            case 4:
                initFirstStep();
                initSecondStep();
                initThirdStep();
                initFourthStep();
                break;
            default:
                break;
        }
    }

    /**
     * Each step initializer checks for a view and enough beans before reading its index.
     */
    private void initFirstStep() {
        if (mLayoutView == null || mMotionStepBeans.size() < 1) {
            return;
        }

        TextView textView = mLayoutView.findViewById(R.id.txt_step_one);
        textView.setText(mMotionStepBeans.get(0).getName());
    }

    private void initSecondStep() {
        if (mLayoutView == null || mMotionStepBeans.size() < 2) {
            return;
        }

        TextView textView = mLayoutView.findViewById(R.id.txt_step_two);
        textView.setText(mMotionStepBeans.get(1).getName());
    }

    private void initThirdStep() {
        if (mLayoutView == null || mMotionStepBeans.size() < 3) {
            return;
        }

        TextView textView = mLayoutView.findViewById(R.id.txt_step_three);
        textView.setText(mMotionStepBeans.get(2).getName());
    }

    private void initFourthStep() {
        if (mLayoutView == null || mMotionStepBeans.size() < 4) {
            return;
        }

        TextView textView = mLayoutView.findViewById(R.id.txt_step_four);
        textView.setText(mMotionStepBeans.get(3).getName());
    }

    /**
     * Maps the step count to a layout with that many slots; -1 marks a count with no layout.
     */
    private int getLayoutResource() {
        // 传入参数不足，返回无效布局
        if (mMotionStepBeans.isEmpty()) {
            return -1;
        }

        int size = mMotionStepBeans.size();
        switch (size) {
            case 1:
                return R.layout.layout_one_motion_step;
            case 2:
                return R.layout.layout_two_motion_steps;
            case 3:
                return R.layout.layout_three_motion_steps;
            case 4:
                return R.layout.layout_four_motion_steps;
            default:
                return -1;
        }
    }

    /**
     * 重置动作序列
     */
    public void resetMotionStep() {
        // Setting each step to STEP_UNDO also turns every connecting line gray.
        if (mMotionStepBeans == null || mMotionStepBeans.isEmpty()) {
            return;
        }

        for (int i = 0; i < mMotionStepBeans.size(); ++i) {
            updateMotionStep(i, StepBean.StepState.STEP_UNDO);
        }
    }

    /**
     * @param index 被更新的动作序列的索引，从0开始
     */
    public void updateMotionStep(int index, StepBean.StepState stepState) {
        // Indexes outside 0..size-1 are ignored; e.g. with three steps index 3 returns here.
        if (mMotionStepBeans.isEmpty() || index < 0 || index > mMotionStepBeans.size() - 1) {
            return;
        }

        switch (index) {
            case 0: {
                WaterRippleView waterRippleView = mLayoutView.findViewById(R.id.ripple_step_first);
                updateStepState(waterRippleView, stepState);
                break;
            }
            // The line into a step is yellow only while that step is current. When step 2 becomes
            // current the activity marks step 1 completed, which turns the first-to-second line
            // gray again.
            case 1: {
                WaterRippleView waterRippleView = mLayoutView.findViewById(R.id.ripple_step_second);
                updateStepState(waterRippleView, stepState);
                View lineFirstToSecond = mLayoutView.findViewById(R.id.line_first_to_second);
                lineFirstToSecond.setBackgroundColor(stepState == StepBean.StepState.STEP_CURRENT ?
                        getResources().getColor(R.color.common_interaction_ginger_yellow) :
                        getResources().getColor(R.color.common_interaction_light_gray));
                break;
            }
            case 2: {
                WaterRippleView waterRippleView = mLayoutView.findViewById(R.id.ripple_step_third);
                updateStepState(waterRippleView, stepState);
                View lineSecondToThird = mLayoutView.findViewById(R.id.line_second_to_third);
                lineSecondToThird.setBackgroundColor(stepState == StepBean.StepState.STEP_CURRENT ?
                        getResources().getColor(R.color.common_interaction_ginger_yellow) :
                        getResources().getColor(R.color.common_interaction_light_gray));
                break;
            }
            case 3: {
                WaterRippleView waterRippleView = mLayoutView.findViewById(R.id.ripple_step_fourth);
                updateStepState(waterRippleView, stepState);
                View lineThirdToFourth = mLayoutView.findViewById(R.id.line_third_to_fourth);
                lineThirdToFourth.setBackgroundColor(stepState == StepBean.StepState.STEP_CURRENT ?
                        getResources().getColor(R.color.common_interaction_ginger_yellow) :
                        getResources().getColor(R.color.common_interaction_light_gray));
                break;
            }
            default:
                break;
        }
    }

    /**
     * UNDO shows the waiting icon and stops the ripple. CURRENT sets image ratio, speed and
     * stroke, then starts the ripple. COMPLETED stops it and shows the done icon.
     */
    private void updateStepState(WaterRippleView waterRippleView, StepBean.StepState stepState) {
        switch (stepState) {
            case STEP_UNDO:
                waterRippleView.setCenterIconResource(R.drawable.common_ic_motion_step_wait);
                waterRippleView.stop();
                break;
            case STEP_CURRENT:
                waterRippleView.setCenterImageRatio(0.93333334f);
                waterRippleView.setRippleSpeed(17);

                // Stroke width is 8 dp converted to pixels, which needs the fragment to be
                // attached to an activity.
                waterRippleView.setRippleStrokeWidth(DensityUtil.dip2px(getActivity().getApplicationContext(), 8.0f));

                waterRippleView.setCenterIconResource(R.drawable.common_ic_motion_step_ing);
                waterRippleView.start();
                break;
            case STEP_COMPLETED:
                waterRippleView.stop();
                waterRippleView.setCenterIconResource(R.drawable.common_ic_motion_step_done);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the current beans; null or empty input leaves the list empty. Elements are copied
     * into this list, so later changes to the caller's list do not reach it.
     */
    public void addMotionStepBeans(List<StepBean> stepBeans) {
        mMotionStepBeans.clear();
        if (stepBeans == null || stepBeans.isEmpty()) {
            return;
        }
        mMotionStepBeans.addAll(stepBeans);
    }
}
