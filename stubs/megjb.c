/* Stand-in for the billing SDK's native library megjb, which CmGameApplication loads: empty. */
