/*
 * Delivered to OnGetExerciseList listeners. Its beans is a raw ArrayList that stays null until
 * setBeans is called, so readers should handle null as well as empty.
 */
package com.mivatec.fc.api.rsp;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class ExerciseListResponse  extends BaseResponse implements Serializable
{
    private static final long serialVersionUID = 143153451L;
    
    private ArrayList beans = null;
    
    public ExerciseListResponse(){
        
    }

    public ArrayList getBeans() {
        return beans;
    }

    public void setBeans(ArrayList beans) {
        this.beans = beans;
    }
}
