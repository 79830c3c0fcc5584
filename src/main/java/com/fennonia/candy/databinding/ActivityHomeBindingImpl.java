/*
 * Keeps the home screen's views in step with a HomeData object and routes the screen's clicks to a
 * HomePresenter. Setters and observable callbacks only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later snapshots and clears those bits, re-reads just the observable
 * fields whose bits are set (or the data or full-refresh bits), and pushes text and visibility
 * into the views. Six observable fields of the data are registered as local slots 0–5, so a change
 * to one field refreshes only the views that depend on it. Clicks arrive through six numbered
 * callbacks and are dispatched by number in _internalCallbackOnClick.
 */
package com.fennonia.candy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennonia.candy.BR;
import com.fennonia.candy.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding implements com.fennonia.candy.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so null is passed for them to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views found by id rather than by binding
     * tag. These are slots 18–28, after the slots 0–17 used by tagged views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_group, 18);
        sViewsWithIds.put(R.id.stop_group, 19);
        sViewsWithIds.put(R.id.connect_success, 20);
        sViewsWithIds.put(R.id.server_icon, 21);
        sViewsWithIds.put(R.id.server_name, 22);
        sViewsWithIds.put(R.id.un_proxy_count, 23);
        sViewsWithIds.put(R.id.time_icon, 24);
        sViewsWithIds.put(R.id.slow_icon, 25);
        sViewsWithIds.put(R.id.slow_text, 26);
        sViewsWithIds.put(R.id.tools_group, 27);
        sViewsWithIds.put(R.id.banner_adview, 28);
    }
    /**
     * Root view in slot 0; executeBindings sets its top padding to the status bar height.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Each mCallbackN wraps this binding with source id N, so a click on its view calls
     * _internalCallbackOnClick(N, view). executeBindings pairs them as 1 mboundView1, 2
     * connectGroup, 3 mboundView11, 4 mboundView12, 5 mboundView15, 6 mboundView17.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Slots 11 and 12 are clickable groups that lead to region switching and proxy settings.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView11;
    @NonNull
    private final android.widget.RelativeLayout mboundView12;
    /**
     * Slots 13, 16, 5 and 8 share one visibility: they show only while the data's connected flag
     * is true.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView13;
    /**
     * Slots 15 and 17 are clickable texts that lead to adding proxy time and to repair.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.RelativeLayout mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the view tree once and fills a 29-slot array (indices 0–28) with the views
     * it finds, either by tag or by id through sViewsWithIds.
     */
    public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable local slots, matching cases 0–5 of onFieldChange. The
        // casts place each slot into the superclass's public view field of the same name.
        super(bindingComponent, root, 6
            , (com.tornetra.mediation.ad.TBannerView) bindings[28]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[23]
            );
        // Clearing each bound view's tag removes the marker mapBindings used to find it and leaves
        // the tag free for other use.
        this.boostSuccess.setTag(null);
        this.connectGroup.setTag(null);
        this.connectLoading.setTag(null);
        this.connectLoadingDot.setTag(null);
        this.loadGroup.setTag(null);
        // Views that have bindings but no public field are kept in private mboundViewN fields,
        // where N is the slot index.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.RelativeLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.residueTimeText.setTag(null);
        this.rxInfo.setTag(null);
        this.txInfo.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from that
        // view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.fennonia.candy.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.fennonia.candy.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.fennonia.candy.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.fennonia.candy.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.fennonia.candy.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.fennonia.candy.generated.callback.OnClickListener(this, 3);
        // Marks everything stale, so the first pass binds all views, listeners and the root
        // padding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit. Every mask tested in executeBindings includes it,
                // so this bit alone refreshes every view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the typed setter. It returns false for ids this layout
     * does not declare, and a value of the wrong type fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bar == variableId) {
            setBar((com.blankj.utilcode.util.BarUtils) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.fennonia.candy.presenter.HomePresenter) variable);
        }
        else if (BR.data == variableId) {
            setData((com.fennonia.candy.binding.HomeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBar(@Nullable com.blankj.utilcode.util.BarUtils Bar) {
        this.mBar = Bar;
    }

    @Override
    public void setPresenter(@Nullable com.fennonia.candy.presenter.HomePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // The presenter bit 0x80 is in none of the masks in executeBindings, so a new
            // presenter changes no view; clicks pick up mPresenter when they happen.
            mDirtyFlags |= 0x80L;
        }
        // Tells property-change observers of this binding that presenter changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable com.fennonia.candy.binding.HomeData Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x100 is in every data-dependent mask, so a new HomeData re-reads all six observable
            // fields and moves their listeners to the new object.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 time, 1 boosted, 2 rxRate, 3
        // txRate, 4 connecting, 5 connected.
        switch (localFieldId) {
            case 0 :
                return onChangeDataTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataBoosted((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeDataRxRate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataTxRate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDataConnecting((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeDataConnected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested for them.
        return false;
    }
    private boolean onChangeDataTime(androidx.databinding.ObservableField<java.lang.String> DataTime, int fieldId) {
        // ObservableField.set notifies with BR._all, which sets bit 0x1 so the next pass re-reads
        // only the time text. Returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataBoosted(androidx.databinding.ObservableField<java.lang.Boolean> DataBoosted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 drives only the boostSuccess visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataRxRate(androidx.databinding.ObservableField<java.lang.String> DataRxRate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 refreshes only rxInfo.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTxRate(androidx.databinding.ObservableField<java.lang.String> DataTxRate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 refreshes only txInfo.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataConnecting(androidx.databinding.ObservableField<java.lang.Boolean> DataConnecting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x10 affects the loading dot and, through the combined flag, the spinner
                    // and load group.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataConnected(androidx.databinding.ObservableField<java.lang.Boolean> DataConnected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x20 affects the connected-only views and the combined flag.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives while views are being set lands
        // in the cleared field and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fennonia.candy.presenter.HomePresenter presenter = mPresenter;
        java.lang.String dataTxRateGet = null;
        java.lang.Boolean dataBoostedGet = null;
        java.lang.Boolean dataConnectingGet = null;
        int dataConnectedGetViewVisibleViewGone = 0;
        java.lang.String dataTimeGet = null;
        java.lang.Boolean dataConnectedGet = null;
        int dataConnectingGetViewVisibleViewGone = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> dataBoosted = null;
        java.lang.String dataRxRateGet = null;
        com.fennonia.candy.binding.HomeData data = mData;
        androidx.databinding.ObservableField<java.lang.String> dataTime = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dataConnected = null;
        boolean safeUnboxDataBoostedGet = false;
        int connectingOrConnectedViewVisibleViewGone = 0;
        boolean safeUnboxDataConnectingGet = false;
        androidx.databinding.ObservableField<java.lang.String> dataTxRate = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dataConnecting = null;
        boolean safeUnboxDataConnectedGet = false;
        androidx.databinding.ObservableField<java.lang.String> dataRxRate = null;
        int dataBoostedGetViewVisibleViewGone = 0;
        boolean connectingOrConnected = false;
        int statusBarHeight = 0;

        // 0x33f covers the six field bits plus data (0x100) and full refresh (0x200); when only
        // the presenter bit is set, this whole block is skipped.
        if ((dirtyFlags & 0x33fL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {
                    if (data != null) {
                        // read data.time
                        dataTime = data.getTime();
                    }
                    // Moves slot 0's listener to the current time field and drops it from any
                    // earlier one. With null data, null is passed and the slot is only
                    // unregistered.
                    updateRegistration(0, dataTime);


                    if (dataTime != null) {
                        // read data.time.get()
                        dataTimeGet = dataTime.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (data != null) {
                        // read data.boosted
                        dataBoosted = data.getBoosted();
                    }
                    updateRegistration(1, dataBoosted);


                    // A null field or null value leaves dataBoostedGet null, and safeUnbox turns
                    // that into false, so the boost tick is hidden.
                    if (dataBoosted != null) {
                        // read data.boosted.get()
                        dataBoostedGet = dataBoosted.get();
                    }
                    // read safeUnbox(data.boosted.get())
                    safeUnboxDataBoostedGet = androidx.databinding.ViewDataBinding.safeUnbox(dataBoostedGet);
                if((dirtyFlags & 0x302L) != 0) {
                    if(safeUnboxDataBoostedGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read safeUnbox(data.boosted.get()) ? View.VISIBLE : View.GONE
                dataBoostedGetViewVisibleViewGone = safeUnboxDataBoostedGet ? 0 : 8;
            }
            // The rates follow the same pattern as time: register the slot, then read the current
            // string, which stays null when data or the field is missing.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (data != null) {
                        // read data.rxRate
                        dataRxRate = data.getRxRate();
                    }
                    updateRegistration(2, dataRxRate);


                    if (dataRxRate != null) {
                        // read data.rxRate.get()
                        dataRxRateGet = dataRxRate.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (data != null) {
                        // read data.txRate
                        dataTxRate = data.getTxRate();
                    }
                    updateRegistration(3, dataTxRate);


                    if (dataTxRate != null) {
                        // read data.txRate.get()
                        dataTxRateGet = dataTxRate.get();
                    }
            }
            // connecting and connected are fetched and registered together whenever either bit is
            // set, because the loading views depend on both.
            if ((dirtyFlags & 0x330L) != 0) {

                    if (data != null) {
                        // read data.connecting
                        dataConnecting = data.getConnecting();
                    }
                    if (data != null) {
                        // read data.connected
                        dataConnected = data.getConnected();
                    }
                    updateRegistration(4, dataConnecting);
                    updateRegistration(5, dataConnected);


                    if (dataConnecting != null) {
                        // read data.connecting.get()
                        dataConnectingGet = dataConnecting.get();
                    }
                    if (dataConnected != null) {
                        // read data.connected.get()
                        dataConnectedGet = dataConnected.get();
                    }
                    // read safeUnbox(data.connecting.get())
                    safeUnboxDataConnectingGet = androidx.databinding.ViewDataBinding.safeUnbox(dataConnectingGet);
                    // read safeUnbox(data.connected.get())
                    safeUnboxDataConnectedGet = androidx.databinding.ViewDataBinding.safeUnbox(dataConnectedGet);
                // Visibility is 0 when the flag is true and 8 when it is false or null.
                if((dirtyFlags & 0x310L) != 0) {
                    if(safeUnboxDataConnectingGet) {
                            dirtyFlags |= 0x800L;
                        dataConnectingGetViewVisibleViewGone = 0;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                        dataConnectingGetViewVisibleViewGone = 8;
                    }
                }
                if((dirtyFlags & 0x320L) != 0) {
                    if(safeUnboxDataConnectedGet) {
                            dirtyFlags |= 0x2000L;
                        dataConnectedGetViewVisibleViewGone = 0;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                        dataConnectedGetViewVisibleViewGone = 8;
                    }
                }
                    // read (safeUnbox(data.connecting.get())) | (safeUnbox(data.connected.get()))
                    connectingOrConnected = (safeUnboxDataConnectingGet) | (safeUnboxDataConnectedGet);
                // Example: connecting true and connected false give the dot 0 (visible), the
                // connected-only views 8 (gone), and connectingOrConnected true, so the spinner
                // and load group show.
                if((dirtyFlags & 0x330L) != 0) {
                    if(connectingOrConnected) {
                            dirtyFlags |= 0x8000L;
                        connectingOrConnectedViewVisibleViewGone = 0;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                        connectingOrConnectedViewVisibleViewGone = 8;
                    }
                }
            }
        }
        // The status bar height is read only on a full refresh, since nothing in this class except
        // invalidateAll sets 0x200.
        if ((dirtyFlags & 0x200L) != 0) {

            // read BarUtils.getStatusBarHeight()
            statusBarHeight = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        }

        // Each view update below runs only when its own mask matches, so an unrelated change
        // leaves the view untouched.
        if ((dirtyFlags & 0x302L) != 0) {

            this.boostSuccess.setVisibility(dataBoostedGetViewVisibleViewGone);
        }
        // Listeners and root padding are applied only on a full refresh. They do not depend on
        // data or presenter, so later passes leave them in place.
        if ((dirtyFlags & 0x200L) != 0) {

            this.connectGroup.setOnClickListener(mCallback2);
            // Pushes the root's content down by the status bar height read above.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView0, statusBarHeight);
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView11.setOnClickListener(mCallback3);
            this.mboundView12.setOnClickListener(mCallback4);
            this.mboundView15.setOnClickListener(mCallback5);
            this.mboundView17.setOnClickListener(mCallback6);
        }
        // The spinner and load group share the combined connecting-or-connected visibility.
        if ((dirtyFlags & 0x330L) != 0) {

            this.connectLoading.setVisibility(connectingOrConnectedViewVisibleViewGone);
            this.loadGroup.setVisibility(connectingOrConnectedViewVisibleViewGone);
        }
        // The loading dot shows only while connecting is true.
        if ((dirtyFlags & 0x310L) != 0) {

            this.connectLoadingDot.setVisibility(dataConnectingGetViewVisibleViewGone);
        }
        // These four views show only while connected is true.
        if ((dirtyFlags & 0x320L) != 0) {

            this.mboundView13.setVisibility(dataConnectedGetViewVisibleViewGone);
            this.mboundView16.setVisibility(dataConnectedGetViewVisibleViewGone);
            this.mboundView5.setVisibility(dataConnectedGetViewVisibleViewGone);
            this.mboundView8.setVisibility(dataConnectedGetViewVisibleViewGone);
        }
        // Text updates run only for the field whose bit is set, so a change in rate does not
        // rewrite the time text.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.residueTimeText, dataTimeGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rxInfo, dataRxRateGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txInfo, dataTxRateGet);
        }
    }
    /**
     * Receives every click from the six callbacks; sourceId picks the presenter method: 1
     * openSettings, 2 connectVPN, 3 openSwitchRegion, 4 openProxySettings, 5 addProxyUseTime, 6
     * repair.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The presenter is read once per click, so one set later takes effect on the next click.
        // While none is set, clicks do nothing.
        com.fennonia.candy.presenter.HomePresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // presenter != null
                if (presenterJavaLangObjectNull) {



                    presenter.openSettings();
                }
                break;
            }
            case 2: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // presenter != null
                if (presenterJavaLangObjectNull) {



                    presenter.connectVPN();
                }
                break;
            }
            case 5: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // presenter != null
                if (presenterJavaLangObjectNull) {



                    presenter.addProxyUseTime();
                }
                break;
            }
            case 6: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // presenter != null
                if (presenterJavaLangObjectNull) {



                    presenter.repair();
                }
                break;
            }
            case 4: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // presenter != null
                if (presenterJavaLangObjectNull) {



                    presenter.openProxySettings();
                }
                break;
            }
            case 3: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // presenter != null
                if (presenterJavaLangObjectNull) {



                    presenter.openSwitchRegion();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x200.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
