package com.talvario.sdk;

/**
 * The model's support manager: it joins and leaves the bus with the model's other managers
 * (AppModel.onStart / onStop).
 */
public class SupportManager extends AbstractManager {

    public SupportManager(Model model) {
        super(model);
    }
}
