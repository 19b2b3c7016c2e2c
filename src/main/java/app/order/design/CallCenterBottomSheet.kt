package app.order.design

/** The call-centre sheet of the order screens; its listeners get the phone number picked there. */
class CallCenterBottomSheet {

    interface Callback {
        fun onNumberSelected(number: String?)
    }
}
