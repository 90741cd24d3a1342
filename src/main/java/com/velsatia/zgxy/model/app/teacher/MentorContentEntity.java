/*
 * Holds one item of a teaching plan with its goal and content, plus the list of
 * MentorItemDetailEntity records under planDetailHis. The values are stored and returned exactly
 * as given.
 */
package com.velsatia.zgxy.model.app.teacher;

import java.util.List;

public class MentorContentEntity
{
    /**
     * teachPlanItemId and planDetailId are int ids that default to 0 when no value is set.
     */
    private int                         teachPlanItemId;
    private String item;
    private String                      goal;
    private String                      content;
    private int                         planDetailId;
    /**
     * Held as given and null until set; the getter returns this same list, so callers that change
     * it change the entity.
     */
    private List<MentorItemDetailEntity> planDetailHis;

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public int getPlanDetailId()
    {
        return planDetailId;
    }

    public void setPlanDetailId(int planDetailId)
    {
        this.planDetailId = planDetailId;
    }

    public String getItem()
    {
        return item;
    }

    public void setItem(String item)
    {
        this.item = item;
    }

    public int getTeachPlanItemId()
    {
        return teachPlanItemId;
    }

    public void setTeachPlanItemId(int teachPlanItemId)
    {
        this.teachPlanItemId = teachPlanItemId;
    }

    public String getGoal()
    {
        return goal;
    }

    public void setGoal(String goal)
    {
        this.goal = goal;
    }

    public List<MentorItemDetailEntity> getPlanDetailHis()
    {
        return planDetailHis;
    }

    public void setPlanDetailHis(List<MentorItemDetailEntity> planDetailHis)
    {
        this.planDetailHis = planDetailHis;
    }
}
