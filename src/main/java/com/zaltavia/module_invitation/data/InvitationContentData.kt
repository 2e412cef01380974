package com.zaltavia.module_invitation.data

/**
 * All amounts are whole Int values, so none can hold a fractional part.
 */
data class InvitationContentData(val busData: BusData) {
    data class BusData(//分享信息
        val my_code: String,//邀请码
        val per_user_amount: Int,//每邀请1个好友奖励金额
        val first_task_amount: Int,//新人首次完成任务奖励
        val first_withdrawal: Int,//提现最低额度 筷币
        val first_vip: Int,//新人开通VIP价格 筷币
        val task_share_rate: Int,//完成任务后 直接上级 提成比例
        val child_count: Int,//我的邀请好友数
        val child_max_profit: Int,//来自好友的总收益
        val real_profit: Int,//今日实时收益
        val has_parent: Boolean,//是否有上级邀请码
        val invitation_content: Content
    )

    /**
     * Only logo and download_link may be null; title, remind and content are always present.
     */
    data class Content(//分享展示
        val logo: String?,//图片链接
        val title: String,//标题
        val remind: String,//双方提醒
        val content: String,//文字描述
        val download_link: String?//下载链接
    )
}
