/*
 * Shows one calculator screen picked by the integer "id" extra. initView builds the title bar,
 * whose back icon finishes the activity, then passes the id to setBottomController.
 * setBottomController adds the matching fragment into the lin_add container of the layout returned
 * by intiLayout. Ids 0 to 9 each map to one fragment class.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.fragment.wikipedia.ConsumptionFragment;
import com.example.infoxmed_android.fragment.wikipedia.HarrisBenedicFragment;
import com.example.infoxmed_android.fragment.wikipedia.IdealFragment;
import com.example.infoxmed_android.fragment.wikipedia.MetabolicFragment;
import com.example.infoxmed_android.fragment.wikipedia.NutritionFragment;
import com.example.infoxmed_android.fragment.wikipedia.Shizgal_RosdFragment;
import com.example.infoxmed_android.fragment.wikipedia.StandardWeightFragment;
import com.example.infoxmed_android.fragment.wikipedia.VeinsFillFragment;
import com.example.infoxmed_android.fragment.wikipedia.WeightBrocaFragment;
import com.example.infoxmed_android.fragment.wikipedia.WeightFragment;
import com.example.infoxmed_android.utile.TitleBuilder;

public class CalculatorDetailsActivity extends BaseActivity {
    @Override
    public void initView() {
        // A missing extra gives 0, so the screen falls back to WeightFragment.
        int id= getIntent().getIntExtra("id",0);
        //新建标题栏
        TitleBuilder titleBuilder=new TitleBuilder(this);
        titleBuilder.setTitleText("info计算器")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        setBottomController(id);
    }
    //按id把对应的fragment加到lin_add上面来
    private void setBottomController(int id) {
        if (getSupportFragmentManager().findFragmentById(R.id.lin_add) != null) {
            return;
        }
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // Each case adds exactly one fragment, for example id 5 gives HarrisBenedicFragment. An id
        // outside 0 to 9 matches no case, so the transaction commits with nothing added and
        // lin_add stays empty.
        switch (id){
            case 0:
                transaction.add(R.id.lin_add,new WeightFragment());
                break;
            case 1:
                transaction.add(R.id.lin_add,new ConsumptionFragment());
                break;
            case 2:
                transaction.add(R.id.lin_add,new IdealFragment());
                break;
            case 3:
                transaction.add(R.id.lin_add,new StandardWeightFragment());
                break;
            case 4:
                transaction.add(R.id.lin_add,new WeightBrocaFragment());
                break;
            case 5:
                transaction.add(R.id.lin_add,new HarrisBenedicFragment());
                break;
            case 6:
                transaction.add(R.id.lin_add,new Shizgal_RosdFragment());
                break;
            case 7:
                transaction.add(R.id.lin_add,new VeinsFillFragment());
                break;
            case 8:
                transaction.add(R.id.lin_add,new MetabolicFragment());
                break;
            case 9:
                transaction.add(R.id.lin_add,new NutritionFragment());
                break;

        }
        // A fragment is added only when lin_add holds none yet, so a restored fragment is kept
        // and no second one is stacked on it.
        transaction.commit();


    }

    /**
     * Nothing is loaded here; every step runs in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * This layout must contain lin_add, because setBottomController both looks up and adds
     * fragments by that container id.
     */
    @Override
    public int intiLayout() {
        return R.layout.activity_calculator_details;
    }
}
