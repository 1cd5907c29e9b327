package com.mivatec.fc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivatec.fc.aty.MyPackagesActivity;
import com.mivatec.fc.aty.PackageTipActivity;
import com.mivatec.resource.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageTipTest {

    /** Over the plan: the flow panel's tip opens the recommended product, its detail row the package list. */
    @Test
    public void recommendedProductAndPackageList() throws Exception {
        FcTestSupport.enter();
        FcTestSupport.bind("13911112222");
        ActivityController<FlowTaskActivity> controller = Robolectric.buildActivity(FlowTaskActivity.class).setup();
        FlowTaskActivity main = controller.get();
        final TextView notice = (TextView) main.findViewById(ViewIds.show_text);
        FcTestSupport.waitFor("usage", () -> notice.getText().toString().startsWith("已超出套餐流量"));
        FcTestSupport.tap(notice);

        Intent next = shadowOf(main).getNextStartedActivity();
        PackageTipActivity tip = Robolectric.buildActivity(PackageTipActivity.class, next).setup().get();
        final TextView name = (TextView) tip.findViewById(ViewIds.tvname);
        FcTestSupport.waitFor("recommendation", () -> name.getText().length() > 0);
        assertEquals("100M流量 10元", name.getText().toString());
        assertEquals("预计节省：6.47元", ((TextView) tip.findViewById(ViewIds.tvtip3)).getText().toString());

        FcTestSupport.tap(main.findViewById(ViewIds.rlt_finfo));
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPackagesActivity.class.getName(), next.getComponent().getClassName());
        MyPackagesActivity mine = Robolectric.buildActivity(MyPackagesActivity.class, next).setup().get();
        ListView list = (ListView) mine.findViewById(ViewIds.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("基础套餐", ((TextView) row.findViewById(ViewIds.netflow_tvtaocan_rela)).getText().toString());
        controller.destroy();
    }
}
