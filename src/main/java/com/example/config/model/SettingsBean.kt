/*
 * Nested Serializable beans mirror a settings response envelope of code, data and msg, where data
 * holds a config of ad counts, ad switch lists and search toggles. The non-null numeric and
 * boolean fields default to 0 or false, so an absent value reads the same as an explicit zero or
 * false.
 */
package com.example.config.model

import java.io.Serializable

class SettingsBean : Serializable{
    public var  code: Int  = 0
    public var  data : DataBean? = null
    public var  msg : String ? = null

    class DataBean:Serializable {
        public var  config : ConfigBean ? = null

        class ConfigBean : Serializable{
            public var  adFillInterval: Int  = 0
            public var  adIconClick : Boolean  ? = null
            public var  adMaxShowCount : Int  = 0
            public var  adMobSwitch : List<AdMobSwitchBean> ? = null
            public var  adSwitch : List<AdSwitchBean> ? = null
            public var  adToUse : String ? = null
            public var  adWhenPlayDupCount : Int  = 0
            public var  isDbSwitch : Boolean  = false
            public var  isPornHubSearch: Boolean  = false
            public var  isYoutubeSearch: Boolean  = false


            class AdSwitchBean : Serializable{
                /**
                 * adNum starts at 1 here, while the same field in AdMobSwitchBean starts at 0.
                 */
                public var  adNum: Int  = 1
                public var  id : Int  = 0
                public var  isIfShow : Boolean  = false
                public var  placements : List<String> ? = null
                public var  times : Int  = 0
                public var  type : String ? = null
            }

            /**
             * Has the same fields as AdSwitchBean, plus platform.
             */
            class AdMobSwitchBean : Serializable{
                public var  adNum: Int  = 0
                public var  id : Int  = 0
                public var  isIfShow : Boolean  = false
                public var  placements : List<String> ? = null
                public var  platform : String ? = null
                public var  times : Int  = 0
                public var  type : String ? = null
            }
        }
    }
}
