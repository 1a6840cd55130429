// Stand-in for the risk SDK's InitOption: what DeviceFingerprint.init is given.
package option

import cn.zenbedex.mobrisk.TDRiskCallback

class InitOption(val callback: TDRiskCallback? = null)
