// Stand-in for the cloud-config SDK's asynchronous query (com.oplus.nearx.cloudconfig.impl
// .ObservableQueryExecutor), which no registry serves: the configs here are local files, so its
// queries run as the plain query does, at once on the caller's thread.
package com.oplus.nearx.cloudconfig.impl

import com.dalreren.perftest.EntityQuery
import com.oplus.nearx.cloudconfig.CloudConfigCtrl

class ObservableQueryExecutor<T : Any>(cloudConfig: CloudConfigCtrl, configCode: String) :
    EntityQuery<T>(cloudConfig, configCode)
