package com.almevel.common.liveness.motion.type;

/**
 * One motion of the step bar: its name and how far it is.
 */
public class StepBean {
    public enum StepState {
        STEP_UNDO, STEP_CURRENT, STEP_COMPLETED
    }

    private final String mName;
    private final StepState mStepState;

    public StepBean(String name, StepState stepState) {
        mName = name;
        mStepState = stepState;
    }

    public String getName() {
        return mName;
    }
}
