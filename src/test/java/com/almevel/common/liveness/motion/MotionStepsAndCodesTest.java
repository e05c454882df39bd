/*
 * Checks the motion step bar fragment and the liveness result-code mapping. The fragment gets
 * three step beans before it is attached and shows their labels in its three text views.
 * updateMotionStep then recolours the line between the first and second steps: yellow while step 1
 * is current, gray once it is completed. The mapping test covers one code from each group and
 * shows that OK becomes -1.
 */
package com.almevel.common.liveness.motion;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.almevel.common.liveness.motion.fragment.MotionStepControlFragment;
import com.almevel.common.liveness.motion.type.StepBean;
import com.brivanex.srmmx.R;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MotionStepsAndCodesTest {

    @Test
    public void stepBarLaysOutThreeStepsAndColoursTheLineIntoTheCurrentOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MotionStepControlFragment steps = MotionStepControlFragment.newInstance();
        // The beans are added before the fragment is committed, so the labels have to be applied
        // when its view is created.
        steps.addMotionStepBeans(Arrays.asList(new StepBean("眨眼", StepBean.StepState.STEP_UNDO),
                new StepBean("张嘴", StepBean.StepState.STEP_UNDO), new StepBean("点头", StepBean.StepState.STEP_UNDO)));
        // commitNow runs the transaction synchronously, so the views exist for the lookups below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, steps).commitNow();

        assertEquals("眨眼", ((TextView) activity.findViewById(R.id.txt_step_one)).getText().toString());
        assertEquals("张嘴", ((TextView) activity.findViewById(R.id.txt_step_two)).getText().toString());
        assertEquals("点头", ((TextView) activity.findViewById(R.id.txt_step_three)).getText().toString());
        // Resolved colours, compared below with the ColorDrawable background of the connecting
        // line.
        int yellow = activity.getResources().getColor(R.color.common_interaction_ginger_yellow);
        int gray = activity.getResources().getColor(R.color.common_interaction_light_gray);
        // Step indexes start at 1, so index 1 is the first step, and its outgoing line turns
        // yellow.
        steps.updateMotionStep(1, StepBean.StepState.STEP_CURRENT);
        assertEquals(yellow, ((ColorDrawable) activity.findViewById(R.id.line_first_to_second).getBackground()).getColor());
        steps.updateMotionStep(1, StepBean.StepState.STEP_COMPLETED);
        assertEquals(gray, ((ColorDrawable) activity.findViewById(R.id.line_first_to_second).getBackground()).getColor());
        // Marking the last step, index 3, has no assertion; it only has to run without throwing.
        steps.updateMotionStep(3, StepBean.StepState.STEP_CURRENT);
    }

    @Test
    public void livenessCodesMapByGroupAndOkIsMinusOne() {
        assertEquals(ActivityUtils.RESULT_CODE_LICENSE_FILE_NOT_FOUND, ActivityUtils.convertResultCode(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND));
        assertEquals(ActivityUtils.RESULT_CODE_MODEL_FILE_NOT_FOUND, ActivityUtils.convertResultCode(ResultCode.STID_E_MODEL_FILE_NOT_FOUND));
        // A configuration error falls under the general detection-failure code.
        assertEquals(ActivityUtils.RESULT_CODE_DETECT_FAIL, ActivityUtils.convertResultCode(ResultCode.STID_E_CHECK_CONFIG_FAIL));
        assertEquals(ActivityUtils.RESULT_CODE_NETWORK_TIMEOUT, ActivityUtils.convertResultCode(ResultCode.STID_E_SERVER_TIMEOUT));
        assertEquals(ActivityUtils.RESULT_CODE_STID_E_HACK, ActivityUtils.convertResultCode(ResultCode.STID_E_HACK));
        // OK maps to -1, which is the value of Activity.RESULT_OK.
        assertEquals(-1, ActivityUtils.convertResultCode(ResultCode.OK));
    }
}
