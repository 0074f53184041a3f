/*
 * Builds a two-page moderation dialog for a user. One page holds the avatar and signature
 * controls; the other picks a silencing reason and duration. Clicks are forwarded to the Listener,
 * and the caller pushes state back in through setManagerInfo, setForbiddenWordsType and the other
 * setters. When the dialog is created, it requests the option list over HTTP, and parseOptionList
 * fills list, which feeds the reason picker. The chosen reason and time are kept as strings and
 * read back through getEason and getTime. The view fields are only assigned in onCreate, so
 * setters called before show() change no views, although setEason and setTime still store their
 * strings.
 */
package cn.dravanor.view.user

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.dravanor.R
import cn.dravanor.adapter.ViewPageAdapter
import cn.dravanor.beans.ManagerInfo
import cn.dravanor.utils.OkHttpWrapper
import org.json.JSONException
import org.json.JSONObject

class UserControlDialog(context: Context, private val listener:Listener) : Dialog(context, R.style.MyDialog) {


    /**
     * Extends OnPageChangeListener because the same object is registered on the ViewPager to
     * follow swipes.
     */
    interface Listener:ViewPager.OnPageChangeListener{

        fun resetAvatar()
        fun resetSignature()
        fun disallowAvatar()
        fun disallowSignature()
        fun clickMange()
        fun silence()
        fun confirm()
    }


    private var head_forbid_lay:LinearLayout?=null
    private var autograph_lay:LinearLayout?=null
    private var show_reason: RelativeLayout?=null
    private var  show_time: RelativeLayout?=null

    private var remake_autograph: TextView?=null
    private var remake_hader: TextView?=null

    private var autograph_forbid_change: ImageView? = null
    private var head_forbid_change: ImageView? = null

    private var adapter: ViewPageAdapter? = null

    private var eason: TextView? = null

    private var time: TextView? = null

    /**
     * Set to true only by setForbiddenWordsType(1), and nothing here clears it. While it is true,
     * the reason and time pickers do not open.
     */
    private var isUpdate:Boolean = false;

    private  var managerInfo:ManagerInfo?=null;

    private var forbiddenWordsReasonDialog: ForbiddenWordsReasonDialog? = null

    private var forbiddenWordsTimeDialog: ForbiddenWordsTimeDialog? = null

    /**
     * Holds name/value maps appended by parseOptionList; it is passed to the reason picker.
     */
    private val list:ArrayList<Map<String,String>> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_control_dialog);
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.submit).setOnClickListener {
            listener.confirm()
        }
        findViewById<TextView>(R.id.forbidden_words).setOnClickListener {
            listener.silence()
        }
        findViewById<TextView>(R.id.user_manager).setOnClickListener {
            listener.clickMange()
        }
        initViewPager()
        initData()
    }

        /**
         * The signature is computed over the same method and type pairs that the URL carries,
         * together with the timestamp and request id appended after them.
         */
        private fun initData() {
        val appParams =ArrayList<String>( );

        appParams.add("method=getOptionList")

        appParams.add("type=2")

        // The timestamp is in seconds, while the rid starts from the time in milliseconds.
        val appTs = System.currentTimeMillis() / 1000;
        val appRid= System.currentTimeMillis() +  OkHttpWrapper.randomNumber();
        val sign= OkHttpWrapper.computeSign(appParams,appTs,appRid)
        var url=context.getString(R.string.BF_HTTP )+"/client/android?method=getOptionList&type=2&ts=" + appTs + "&rid=" + appRid + "&sign=" + sign;
        OkHttpWrapper.get2(url,UserControlResponseHandler(this))
    }


    private fun initViewPager() {
        val lists: MutableList<View> = ArrayList()
        val controlPage: View = LayoutInflater.from(context).inflate(R.layout.user_control_page, null, false)
        val words: View = LayoutInflater.from(context).inflate(R.layout.forbidden_words, null, false)
        lists.add(controlPage)
        lists.add(words)
        adapter = ViewPageAdapter(lists)
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        // A limit of 2 keeps both pages alive, so the views found below stay attached while the
        // user swipes.
        findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit =2
        findViewById<ViewPager>(R.id.view_pager).currentItem=0
        autograph_forbid_change = controlPage.findViewById(R.id.autograph_forbid_change);
        head_forbid_change = controlPage.findViewById(R.id.head_forbid_change);

        remake_hader = controlPage.findViewById(R.id.remake_hader);
        remake_hader?.setOnClickListener{
            listener.resetAvatar()
        }
        remake_autograph = controlPage.findViewById(R.id.remake_autograph);
        remake_autograph?.setOnClickListener{
            listener.resetSignature()
        }
        head_forbid_lay = controlPage.findViewById(R.id.head_forbid_lay);
        head_forbid_lay?.setOnClickListener{
            listener.disallowAvatar()
        }
        autograph_lay = controlPage.findViewById(R.id.autograph_forbid_lay);
        autograph_lay?.setOnClickListener{
            listener.disallowSignature()
        }
        // Registers the caller's listener so it receives page changes, for example to call
        // selectViewPage.
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(listener)
        show_reason=words.findViewById<RelativeLayout>(R.id.show_reason)
        show_time=words.findViewById<RelativeLayout>(R.id.show_time)

        show_reason?.setOnClickListener {
            if (!isUpdate){
                forbiddenWordsReasonDialog = ForbiddenWordsReasonDialog(context, "请选择禁言理由",MyResultListener(),list)
                forbiddenWordsReasonDialog?.show()
            }
        }

        show_time?.setOnClickListener {
            if (!isUpdate){
                forbiddenWordsTimeDialog = ForbiddenWordsTimeDialog(context, "请选择禁言时间",MyTimeListener())
                forbiddenWordsTimeDialog?.show()
            }
        }

        eason=words.findViewById<TextView>(R.id.eason)

        time=words.findViewById<TextView>(R.id.time)
    }

    /**
     * The two flags only ever switch their indicators on here and never back off;
     * setAutographForbid and setHeadForbid handle both directions. A null or empty reason or time
     * leaves the current text unchanged.
     */
    fun setManagerInfo(managerInfo: ManagerInfo) {
        this.managerInfo=managerInfo
        if (managerInfo.is_disable_signature==1){
            autograph_forbid_change?.setBackgroundResource(R.drawable.select_onl);
        }
        if (managerInfo.is_disable_avatar==1){
            head_forbid_change?.setBackgroundResource(R.drawable.select_onl);
        }
        if (managerInfo.disable_talk_reason!=null&&managerInfo.disable_talk_reason!=""){
            setEason(managerInfo.disable_talk_reason)
        }

        if (managerInfo.disable_talk_time!=null&&managerInfo.disable_talk_time!=""){
            setTime(managerInfo.disable_talk_time)
        }

    }

    /**
     * Any position other than 0 takes the else branch, which swaps the two tab colours.
     */
    fun  selectViewPage(postion:Int){
        findViewById<ViewPager>(R.id.view_pager).currentItem=postion

        if (postion ==0){
            findViewById<TextView>(R.id.forbidden_words).setTextColor(context.resources.getColor(R.color.main_font))
            findViewById<TextView>(R.id.user_manager).setTextColor(context.resources.getColor(R.color.home_top_txt_color))
        }else{
            findViewById<TextView>(R.id.forbidden_words).setTextColor(context.resources.getColor(R.color.home_top_txt_color))
            findViewById<TextView>(R.id.user_manager).setTextColor(context.resources.getColor(R.color.main_font))

        }
    }

    /**
     * Type 1 switches the label and locks the pickers. Any other type only sets the label and
     * leaves isUpdate as it was.
     */
    fun setForbiddenWordsType(type: Int) {
        if (type==1){
            findViewById<TextView>(R.id.forbidden_words).setText("撤销禁言")
            isUpdate=true;
        }else{
            findViewById<TextView>(R.id.forbidden_words).setText("禁言")
        }
    }

    fun setAutographForbid(disableSignature:Int ){
        if (disableSignature==1){
            autograph_forbid_change?.setBackgroundResource(R.drawable.select_onl);
        }else{
            autograph_forbid_change?.setBackgroundResource(R.drawable.select_off);
        }
    }

    fun setHeadForbid(disableAvatar:Int){
        if (disableAvatar==1){
            head_forbid_change?.setBackgroundResource(R.drawable.select_onl);
        }else{
            head_forbid_change?.setBackgroundResource(R.drawable.select_off);
        }
    }


    /**
     * Does the same as MyResultListener, so a reason set by the caller reads back from getEason.
     */
    fun setEason(select: String) {
        eason?.text=select
        eason?.setTextColor(context.resources.getColor(R.color.main_font))
        easonStr=select;
    }

    fun setTime(select: String) {
        time?.text=select
        time?.setTextColor(context.resources.getColor(R.color.main_font))
        this.timeStr=select
    }

    /**
     * The picker's position argument is ignored; only the chosen text is kept.
     */
    inner class MyResultListener : ForbiddenWordsReasonDialog.ResultListener {
        override fun selectResult(select: String, postion: Int) {
            eason?.text=select
            eason?.setTextColor(context.resources.getColor(R.color.main_font))
            easonStr=select;
        }
    }

    inner class MyTimeListener : ForbiddenWordsTimeDialog.ResultListener {
        override fun selectResult(select: String,postion:Int) {
            time?.text=select
            time?.setTextColor(context.resources.getColor(R.color.main_font))
            timeStr=select;
        }
    }

    /**
     * Both start empty, so getTime returns -1 until a time is chosen or set.
     */
    private var easonStr:String="";
    private var timeStr:String="";



    /**
     * Converts the chosen duration label to hours. For example, "3天" gives 72 and "12h" gives 12.
     * "永久" gives 0, and any other text, including an empty string, gives -1.
     */
    fun getTime():Int{
        when (timeStr){
            "永久"->{ return 0;}
            "1天"->{return 24;}
            "2天"->{return 48;}
            "3天"->{return 72;}
            "4天"->{return 96;}
            "5天"->{return 120;}
            "7天"->{return 168;}
            "12h"->{return 12;}
            else ->{return -1}
        }
    }

    fun getEason():String{
        return easonStr;
    }
    companion object {
        @JvmStatic
        fun parseOptionList(dialog:UserControlDialog,response: String) {
            try {
                val jsonObject = JSONObject(response)
                val jsonArray = jsonObject.getJSONArray("data")
                var i = 0
                val arrayLen = jsonArray.length()
                if (arrayLen > 0) {
                    do{
                        val obj = jsonArray.getJSONObject(i++)

                        val data= HashMap<String,String>();
                        val name = obj.getString("name")
                        data.put("name",name)
                        val value = obj.getString("value")
                        data.put("value",value)
                        dialog.list.add(data)
                    }while (i< arrayLen)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
